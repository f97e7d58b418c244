package chr.runtime;

import chr.runtime.language.FTerm;
import chr.runtime.language.Variable;
import chr.runtime.util.FastArray;

public class UnificationHandler {

	/* Record the subset of variables bindings that are being changed */
	public FastArray<Variable> changedVariables = new FastArray<Variable>(new Variable());

	/**
	 * Only unify sets this to false. clear and undo restore it.
	 */
	public boolean consistent = true;

	public void clear() {
		changedVariables.clear();
		consistent = true;
	}

	/**
	 * Follows bindings until it reaches a non-variable or an unbound variable. A cycle of bindings
	 * would loop forever.
	 */
	public Object deref(Object o) {
		while (o instanceof Variable) {
			Object o2 = ((Variable) o).getValue();
			if (o2 == null)
				return o;
			o = o2;
		}
		return o;
	}

	/**
	 * Check whether two (dereferenced) objects are equal. Unbound variables are
	 * equal to themselves. Functors are equal if they have the same operator
	 * and all arguments are pairwise equal.
	 * 
	 * @param x
	 *            The first object to compare.
	 * @param y
	 *            The second object to compare.
	 * @return True if the objects are equal.
	 */
	public boolean compare(Object x, Object y) {
		x = deref(x);
		y = deref(y);

		// Non-variable values that are not FTerms are compared with equals. Variables are equal
		// only when they are the same object.
		if ((!(x instanceof Variable)) && (!(y instanceof Variable))) {
			if ((x instanceof FTerm) && (y instanceof FTerm)) {
				FTerm tX = (FTerm) x;
				FTerm tY = (FTerm) y;

				if (tX.opName != tY.opName)
					return false;

				// Terms with the same operator are taken to have the same number of arguments.
				for (int c = 0; c < tX.args.length; c++) {
					if (!compare(tX.args[c], tY.args[c]))
						return false;
				}
				return true;
			} else
				return x.equals(y);
		} else if (x == y)
			return true;
		else
			return false;
	}

	/**
	 * Make two objects the same in the unification sense. If both are unbound,
	 * one of them is bound to the other. If one is unbound, it is bound to the
	 * other. If both are bound and are both functors with the same operator,
	 * all of their arguments are pairwise unified. If both are bound and have
	 * a different operator, the operation fails.
	 * 
	 * @param x
	 *            The first object to unify. This should be a Constraint /
	 *            Function / Variable reference.
	 * @param y
	 *            The second object to unify. This should be a Constraint /
	 *            Function / Variable reference.
	 */
	public void unify(Object x, Object y) {
		x = deref(x);
		y = deref(y);

		// Keeps a variable from being bound to itself, which would make deref loop.
		if (x == y)
			// No harm done
			return;

		if (x instanceof Variable) {
			Variable var = (Variable) x;
			var.setValue(y);
			// Logged so undo can unset the binding.
			changedVariables.add(var);
			var.notifyObservers();
		} else if (y instanceof Variable) {
			Variable var = (Variable) y;
			var.setValue(x);
			changedVariables.add(var);
			var.notifyObservers();
		} else if ((x instanceof FTerm) && (y instanceof FTerm)) {
			FTerm tX = (FTerm) x;
			FTerm tY = (FTerm) y;

			// A mismatch sets consistent to false instead of throwing, and callers check the flag.
			if (tX.opName != tY.opName)
				consistent = false;
			else
				for (int c = 0; c < tX.args.length; c++) {
					// Stops at the first failing argument. Bindings made for earlier arguments
					// stay until undo.
					if (!consistent)
						return;
					unify(tX.args[c], tY.args[c]);
				}
		} else if (!x.equals(y))
			consistent = false;
	}
}
