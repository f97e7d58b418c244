/*
 * Queues range_2 over 2 and 10000 on a Prime machine, solves it, then prints the machine and
 * elapsed seconds.
 */
package Samples;

public class PrimeMain {

	public static void main(String[] args) {
		Prime m = new Prime() ;
		long t1 = System.currentTimeMillis() ;

		//set commands here..
		m.apply(m.range_2,2,10000) ;          
		//execute
		m.solve() ;

		long t2 = System.currentTimeMillis() ;
		System.out.println(m) ;
		System.out.println("Tempo :" + ((double) t2 - t1)/1000.0) ;
	}
}
