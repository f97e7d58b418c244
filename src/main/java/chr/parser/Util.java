package chr.parser;

import chr.parser.tree.Break;
import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.Return;
import chr.parser.tree.Sequence;
import chr.parser.tree.Term;
import chr.parser.tree.VarTerm;

import java.util.LinkedHashSet;
import java.util.Set;

class Util {

	/**
	 * The text of a variable as generated code names it: name, then the index when it is 0 or
	 * more, e.g. V3; X with index -1 stays X.
	 */
	static String var2String(VarTerm v) {
		return v.arg1 >= 0 ? v.arg0 + v.arg1 : v.arg0;
	}

	/**
	 * The variables of a term, each once, in the order they are first met.
	 */
	static Set<String> variablesOf(Term t) {
		final Set<String> result = new LinkedHashSet<String>();
		t.visit(new DefaultVisitor() {
			@Override
			public Object visit(VarTerm obj, Object arg) {
				result.add(var2String(obj));
				return arg;
			}
		}, null);
		return result;
	}

	/**
	 * True when a body always leaves through return or break, so code after it is unreachable.
	 */
	static boolean allwaysEscapes(Term t) {
		if (t instanceof Sequence)
			return allwaysEscapes(((Sequence) t).arg1);
		return t instanceof Return || t instanceof Break;
	}
}
