/*
 * Built-in choice/2 constraint: run pops its two arguments (first argument on top) and inserts the
 * FConstraint it was given, or builds a new choice_2 constraint from the popped values when given
 * null.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

//$ensemble general

public class Choice2 extends Constraint{
	ChrMachine machine;
	
	public Choice2(ChrMachine machine){
  		super(machine,"choice",2);
		this.machine = machine;
		
	}

	public boolean run(FConstraint constraint){
		Object a0 = machine.pop();
		Object a1 = machine.pop();
		if (constraint != null){
			machine.insert(constraint);
		}
		else
			machine.insert(new FConstraint(machine.choice_2,  a0, a1 ));
		// Returns false on both paths, the same value Succ2 gives when it re-inserts itself.
		return false;
	}
	
}
