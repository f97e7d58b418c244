/*
 * Splits each multi-head rule into single-head rules, one per kept or removed constraint. Each
 * generated rule is triggered by one head constraint. Its body is nested inside ForAll loops over
 * the other constraints, named tK or tR plus their head index, and is followed by Remove steps for
 * the removed partners. compose places those steps inside a guarding If and chains the rules into
 * CompRule trees.
 */
package chr.parser;

import chr.parser.tree.Break;
import chr.parser.tree.BreakPoint;
import chr.parser.tree.CompRule;
import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.ForAll;
import chr.parser.tree.Functor;
import chr.parser.tree.If;
import chr.parser.tree.Remove;
import chr.parser.tree.Return;
import chr.parser.tree.Rule;
import chr.parser.tree.Sequence;
import chr.parser.tree.SingleRule;
import chr.parser.tree.Term;

import java.util.HashMap;
import java.util.Vector;

class ChrSimplifier2 extends DefaultVisitor {

	static Rule execute(Rule c) {

		ChrSimplifier2 s = new ChrSimplifier2();
		Object o = c.visit(s, null);
		return (Rule) ((Rule) o).clone();
	}

	void sequence2Vector(Term t, Vector<Term> resul) {
		// The tree is flattened left to right, so Sequence(Sequence(a,b),c) gives [a,b,c].
		if (t instanceof Sequence) {
			Sequence s = (Sequence) t;
			sequence2Vector(s.arg0, resul);
			sequence2Vector(s.arg1, resul);
		} else
			resul.add(t);
	}

	@Override
	public Object visit(CompRule c, Object arg) {
		c.arg0 = (Rule) c.arg0.visit(this, arg);
		c.arg1 = (Rule) c.arg1.visit(this, arg);
		return c;
	}

	Rule compose(Rule r, Rule l) {
		if (r == null)
			return l;
		return new CompRule(r, l);
	}

	Term compose(Term r, Term l) {
		// The tail goes into the then-branch of a top-level If, so the removals, Break or Return
		// run only when the guard holds.
		if (r instanceof If) {
			If i = (If) r;
			return new If(i.arg0, compose(i.arg1, l));
		}
		return new Sequence(r, l);
	}

	HashMap<String, String> replacement = new HashMap<String, String>();

	@Override
	public Object visit(SingleRule c, Object arg) {
		Vector<Term> keep = new Vector<Term>();
		Vector<Term> remove = new Vector<Term>();
		if (c.keep != null)
			sequence2Vector(c.keep, keep);
		if (c.remove != null)
			sequence2Vector(c.remove, remove);

		Rule result = null;
		int c1, c2;

		for (c1 = 0; c1 < keep.size(); c1++) {
			Term command = (Term) c.body.clone();
			Term breakComm;
			// With a single removed constraint there is no BreakPoint: one loop named tR1 runs
			// over it, and the match is removed after the body.
			if (remove.size() == 1) {
				command = compose(command, new Remove("tR1"));
				command = new ForAll("tR1", (Functor) remove.elementAt(0),
						command);
			} else if (remove.size() > 0) {
				// With several removed constraints, all the matches are removed and then a Break
				// follows. The inner loops tR1 onward sit inside a BreakPoint, and the loop tR0 is
				// outermost.
				breakComm = new Break();
				for (c2 = remove.size() - 1; c2 >= 0; c2--)
					breakComm = new Sequence(new Remove("tR" + c2), breakComm);
				command = compose(command, breakComm);
				for (c2 = remove.size() - 1; c2 > 0; c2--)
					command = new ForAll("tR" + c2, (Functor) remove
							.elementAt(c2), command);
				command = new BreakPoint(command);
				command = new ForAll("tR0", (Functor) remove.elementAt(0),
						command);
			}

			// The loops are built innermost first with a descending index, so the lowest kept
			// index ends up outermost, and the trigger itself is skipped. Take keep [a,b] and
			// remove [c]: the rule for a runs ForAll tK1 over b, then ForAll tR1 over c, then the
			// body followed by Remove tR1.
			for (c2 = keep.size() - 1; c2 >= 0; c2--)
				if (c2 != c1)
					command = new ForAll("tK" + c2, (Functor) keep
							.elementAt(c2), command);
			result = compose(result, new SingleRule(keep.elementAt(c1), null,
					command, c.arg3));
		}

		for (c1 = 0; c1 < remove.size(); c1++) {
			// A removed trigger removes its other removed partners and then returns. It loops over
			// every kept constraint. For c above, the result is ForAll tK0 a, then ForAll tK1 b,
			// then the body followed by Return.
			Term breakComm = new Return();
			for (c2 = remove.size() - 1; c2 >= 0; c2--)
				if (c1 != c2)
					breakComm = new Sequence(new Remove("tR" + c2), breakComm);
			Term command = compose(c.body, breakComm);
			for (c2 = remove.size() - 1; c2 >= 0; c2--)
				if (c2 != c1)
					command = new ForAll("tR" + c2, (Functor) remove
							.elementAt(c2), command);
			for (c2 = keep.size() - 1; c2 >= 0; c2--)
				command = new ForAll("tK" + c2, (Functor) keep.elementAt(c2),
						command);
			result = compose(result, new SingleRule(remove.elementAt(c1), null,
					command, c.arg3));
		}

		return result;
	}

}
