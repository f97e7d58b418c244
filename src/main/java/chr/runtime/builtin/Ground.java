/*
 * ground/1 test: dereferences its argument and yields false only when the result is a Variable;
 * only the top level is checked, so f(X) yields true.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Functor;
import chr.runtime.language.Variable;

//$ensemble general
public class Ground extends Functor{
	ChrMachine machine;
	public Ground(ChrMachine machine){
  		super("ground",1,machine);
		this.machine = machine;
	}
	@Override
	public Object evaluate(Object... arg) {
		Object r = machine.deref(arg[0]);
		if (r instanceof Variable)
			return false;
		else
			return true;
	}
}
