/*
 * Empty-list functor that prints as "[]"; evaluate ignores its arguments and returns a single
 * emptyList_0 term per instance.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.FTerm;
import chr.runtime.language.Functor;

//$ensemble general
public class EmptyList0 extends Functor{
	ChrMachine machine;
	FTerm empty = null;
	public EmptyList0(ChrMachine machine){
  		super("emptyList",0,machine);
		this.machine = machine;
	}
	@Override
	public Object evaluate(Object... arg) {
		// The term is created on the first call only, so later calls return the same object.
		if (empty == null)
			empty = new FTerm(machine.emptyList_0, new Object[0]);
		return empty;
	}
	@Override
	public String toString(Object[] args) {
		return "[]";
	}
}
