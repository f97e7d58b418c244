/*
 * Returns the Java remainder of two dereferenced Integers, so the sign follows the dividend: -7
 * mod 3 gives -1; a zero divisor throws ArithmeticException.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.Functor;

//$ensemble general
public class Mod extends Functor{
	ChrMachine machine;
	public Mod(ChrMachine machine){
  		super("mod",2,machine);
  		this.machine = machine;
	}
	@Override
	public Object evaluate(Object... args) {
		Object a0 = machine.deref(args[0]);
		Object a1 = machine.deref(args[1]);
		return (Integer) a0 % (Integer) a1;
	}
}
