/*
 * The false constraint takes no arguments and pops nothing; it clears the unification handler's
 * consistent flag, yet run still returns true.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

//$ensemble general

public class False0 extends Constraint{
	ChrMachine machine;
	
	public False0(ChrMachine machine){
  		super(machine,"false",0);
		this.machine = machine;
		
	}

	public boolean run(FConstraint constraint){
		machine.unificationHandler.consistent = false;
		return true;
	}
	
}
