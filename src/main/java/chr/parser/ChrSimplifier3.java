/*
 * Renames each kept head variable to A0, A1 and so on, in the order the variables are reached.
 * Body variables with the same V name get the same A name, and other body variables keep their
 * names. Only keep is walked, so every rule needs a kept head.
 */
package chr.parser;

import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.Rule;
import chr.parser.tree.SingleRule;
import chr.parser.tree.VarTerm;

import java.util.HashMap;

class ChrSimplifier3 extends DefaultVisitor {

	int argumentPos;

	static Rule execute(Rule c) {
		ChrSimplifier3 s = new ChrSimplifier3();
		c.visit(s, null);
		return c;
	}

	boolean visitingHead = false;

	HashMap<String, Integer> translate;

	@Override
	public Object visit(SingleRule c, Object arg) {
		argumentPos = 0;
		visitingHead = true;
		translate = new HashMap<String, Integer>();
		c.keep.visit(this, arg);
		visitingHead = false;
		c.body.visit(this, arg);
		return null;
	}

	@Override
	public Object visit(VarTerm c, Object arg) {
		// The key joins name and index. For example, a head p(V2,V0) becomes A0 and A1, and a body
		// V0 becomes A1.
		String varName = c.arg0 + c.arg1;
		if (visitingHead) {
			c.arg0 = "A";
			c.arg1 = argumentPos++;
			translate.put(varName, c.arg1);
		} else {
			if (translate.containsKey(varName)) {
				c.arg0 = "A";
				c.arg1 = translate.get(varName).intValue();
			}

		}
		return null;
	}
}
