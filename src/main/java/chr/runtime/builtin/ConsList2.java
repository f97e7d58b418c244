/*
 * Builds and prints list cells: evaluate wraps a head and tail in a consList_2 term, and toString
 * follows the chain of tails to print the list flat.
 */
package chr.runtime.builtin;

import chr.runtime.ChrMachine;
import chr.runtime.language.FTerm;
import chr.runtime.language.Functor;

//$ensemble general
public class ConsList2 extends Functor{
	ChrMachine machine;
	FTerm empty = null;
	public ConsList2(ChrMachine machine){
  		super("consList",2,machine);
		this.machine = machine;
	}
	@Override
	public Object evaluate(Object... arg) {
		return new FTerm(machine.consList_2,arg[0],arg[1]);
	}
	@Override
	public String toString(Object[] args) {
		Object t1 = args[0];
		Object t2 = args[1];
		String result = "[";
		result = result + t1;
		// Trace: consList(1, consList(2, emptyList)) prints "[1,2]"; a tail that is not an FTerm,
		// such as a variable, ends the output as "|tail]".
		while (t2 instanceof FTerm){
			FTerm term = (FTerm) t2;
			if (term.opName == machine.emptyList_0){
				result = result + "]";
				return result;
			}
			else {
				if (term.opName == machine.consList_2){
					result = result + ",";
					result = result + term.args[0];
				}
				else {
					// A term of any other functor in tail position is printed as an improper tail,
					// e.g. "[1|f(x)]".
					result = result + "|" + term + "]";
					return result;
				}
			}
			t2 = (term.args[1]);
		}
		result = result + "|" + t2 + "]";
		return result;
	}
}
