/*
 * write/1 pops its one argument and prints its toString to standard output; a bound Variable
 * prints as its value.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

//$ensemble general

public class Write1 extends Constraint{
	ChrMachine machine;
	
	public Write1(ChrMachine machine){
  		super(machine,"write",1);
		this.machine = machine;
		
	}

	public boolean run(FConstraint constraint){
		Object arg0 = machine.pop();
		System.out.println(arg0);
		return true;
	}
	
}
