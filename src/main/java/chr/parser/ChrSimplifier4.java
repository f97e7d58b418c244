/*
 * Merges single-head rules that share a constraint name. The first rule seen for a name is kept,
 * and the body of each later rule is appended after its body as a Sequence. execute chains one
 * rule per name into CompRule trees in the HashMap's iteration order, and returns null if no rule
 * was visited.
 */
package chr.parser;

import chr.parser.tree.CompRule;
import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.Functor;
import chr.parser.tree.Rule;
import chr.parser.tree.Sequence;
import chr.parser.tree.SingleRule;

import java.util.HashMap;

class ChrSimplifier4 extends DefaultVisitor {

	static Rule execute(Rule c) {
		ChrSimplifier4 s = new ChrSimplifier4();
		c.visit(s, null);
		Rule result = null;
		for (String constraintName : s.definedConstraints.keySet())
			if (result == null)
				result = s.definedConstraints.get(constraintName);
			else
				result = new CompRule(result, s.definedConstraints
						.get(constraintName));

		return result;
	}

	HashMap<String, SingleRule> definedConstraints = new HashMap<String, SingleRule>();

	@Override
	public Object visit(SingleRule c, Object arg) {
		// The head must be a Functor in keep. For later rules with the same name only the body is
		// used, and their heads are dropped.
		Functor head = (Functor) c.keep;
		String cName = head.arg0;
		if (!definedConstraints.containsKey(cName))
			definedConstraints.put(cName, c);
		else {
			SingleRule r = definedConstraints.get(cName);
			r.body = new Sequence(r.body, c.body);
		}

		return null;

	}

}
