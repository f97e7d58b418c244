/*
 * succ/2 links a number to its successor: whichever argument is an Integer after dereferencing
 * fixes the other through unify.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

//$ensemble general

public class Succ2 extends Constraint{
	ChrMachine machine;
	
	public Succ2(ChrMachine machine){
  		super(machine,"succ",2);
		this.machine = machine;
		
	}

	public boolean run(FConstraint constraint){
		Object arg0 = machine.deref(machine.pop());
		Object arg1 = machine.deref(machine.pop());
		// With the first argument 4 the second is unified with 5; if only the second is 4, the
		// first is unified with 3.
		if (arg0 instanceof Integer){
			machine.unify(arg1,(Integer) arg0 + 1);
			return true;
		}
		else {
			if (arg1 instanceof Integer){
				machine.unify(arg0,(Integer) arg1 - 1);
				return true;
			}
			else {
				// With neither bound, the constraint is re-inserted with the dereferenced
				// arguments and run returns false.
				machine.insert(new FConstraint(machine.succ_2,  arg0, arg1 ));
				return false;
			}
		}
	}
	
}
