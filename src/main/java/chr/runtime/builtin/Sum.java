/*
 * Dereferences both arguments and returns their Integer sum; overflow wraps as int arithmetic, and
 * a non-Integer argument raises ClassCastException.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Functor;

//$ensemble general
public class Sum extends Functor{
	ChrMachine machine;
	public Sum(ChrMachine machine){
  		super("sum",2,machine);
  		this.machine = machine;
	}
	@Override
	public Object evaluate(Object... args) {
		Object a0 = machine.deref(args[0]);
		Object a1 = machine.deref(args[1]);
		return (Integer) a0 + (Integer) a1;
	}
}
