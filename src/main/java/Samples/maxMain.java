/*
 * Queues the max machine's main_0 rule, runs solve, then prints the machine and the elapsed time
 * in seconds.
 */
package Samples;

public class maxMain {

	public static void main(String[] args) {
		max m = new max() ;
		long t1 = System.currentTimeMillis() ;
		
		//set commands here..
		m.main_0() ;
		    
		//execute
		m.solve() ;

		long t2 = System.currentTimeMillis() ;
		System.out.println(m) ;
		System.out.println("Tempo :" + ((double) t2 - t1)/1000.0) ;
	}
}
