/*
 * Lifts each Choice alternative that is not a functor into a generated rule and puts a call to
 * that rule in its place. The generated rule's removed head is named genChoice plus a counter and
 * the number of free variables, it takes those variables as parameters, and it runs the
 * alternative as its body. simplify appends the generated rules after the rewritten program.
 */
package chr.parser;

import chr.parser.tree.Choice;
import chr.parser.tree.CompParam;
import chr.parser.tree.CompRule;
import chr.parser.tree.Functor;
import chr.parser.tree.Params;
import chr.parser.tree.ReWriteVisitor;
import chr.parser.tree.Rule;
import chr.parser.tree.SingleParam;
import chr.parser.tree.SingleRule;
import chr.parser.tree.Term;
import chr.parser.tree.VarTerm;

import java.util.Set;

class ChrSimplify0 extends ReWriteVisitor {

	Rule newRules = null;

	int lastGeneratedRule = 0;

	Term simplifyRule(Term t) {
		if (t instanceof Functor)
			return t;
		// Choices nested in the alternative are lifted too, since the new rule is not visited again.
		t = (Term) t.visit(this, null);
		Set<String> vars = Util.variablesOf(t);
		// For example, the third generated rule with two free variables is named genChoice2_2.
		String cName = "genChoice" + (lastGeneratedRule++) + "_" + vars.size();

		Params p = null;
		for (String s : vars) {
			// Index -1 is the unnumbered mark that ChrSimplifier1.visit(VarTerm) tests, so the
			// call's variables get slots later.
			Params novoP = new SingleParam(new VarTerm(s, -1));
			novoP.size = 1;
			if (p == null)
				p = novoP;
			else {
				// size counts the parameters, and the left-nested CompParam grows by one for each
				// variable.
				int oldSize = p.size;
				p = new CompParam(p, novoP);
				p.size = oldSize + 1;
			}
		}
		Term term = new Functor(cName, p);
		// keep is null and the call is the removed head, so the constraint is consumed when the
		// rule fires. The rule head, the rule body and the call are handed out as clones.
		Rule nRule = new SingleRule(null, (Term) term.clone(), (Term) t
				.clone(), 0);
		if (newRules == null)
			newRules = nRule;
		else
			newRules = new CompRule(newRules, nRule);

		return (Term) term.clone();
	}

	@Override
	public Object visit(Choice obj, Object arg) {
		Term t0 = simplifyRule(obj.arg0);
		Term t1 = simplifyRule(obj.arg1);
		// If both alternatives were already functors, the same node is returned.
		if (t0 == obj.arg0 && t1 == obj.arg1)
			return obj;
		return new Choice(t0, t1);
	}

	static Rule simplify(Rule p) {
		ChrSimplify0 v = new ChrSimplify0();
		Rule p2 = (Rule) p.visit(v, null);
		if (v.newRules != null)
			p2 = new CompRule(p2, v.newRules);
		return p2;
	}

}
