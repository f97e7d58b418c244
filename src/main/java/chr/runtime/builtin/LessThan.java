/*
 * Compares two dereferenced Integer arguments with strict <, so (2,3) gives true and (3,3) false;
 * a non-Integer argument raises ClassCastException.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Functor;

//$ensemble general
public class LessThan extends Functor{
	ChrMachine machine;
	public LessThan(ChrMachine machine){
  		super("le",2,machine);
  		this.machine = machine;
	}
	@Override
	public Object evaluate(Object... args) {
		Object a0 = machine.deref(args[0]);
		Object a1 = machine.deref(args[1]);
		if ((Integer) a0 < (Integer) a1)
			return true;
		else
			return false;
	}
}
