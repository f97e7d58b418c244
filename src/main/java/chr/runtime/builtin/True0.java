/*
 * The true constraint has no arguments, pops nothing and has no effect; run only reports true.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

//$ensemble general

public class True0 extends Constraint{
	ChrMachine machine;
	
	public True0(ChrMachine machine){
  		super(machine,"true",0);
		this.machine = machine;
		
	}

	public boolean run(FConstraint constraint){
		return true;
	}
	
}
