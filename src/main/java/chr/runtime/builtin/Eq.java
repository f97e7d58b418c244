/*
 * The = constraint pops its two arguments and passes them to the machine's unify, returning true
 * without checking the outcome.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

//$ensemble general

public class Eq  extends Constraint{
	ChrMachine machine;
	
	public Eq(ChrMachine machine){
  		super(machine,"=",2);
		this.machine = machine;
		
	}

	public boolean run(FConstraint constraint){
		Object o1 = machine.pop();
		Object o2 = machine.pop();
		machine.unify(o1,o2);
		return true;
	}
	
}
