package chr.runtime;

import chr.runtime.event.SolutionFoundEvent;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;
import chr.runtime.language.Variable;
import chr.runtime.util.FastArray;

/**
 * Keeps an undo log as stacks split by null markers, one segment per backtrack level.
 */
public class BacktrackHandler {

	/* Level denotes the depth of the backtrack heap */
	int currentLevel = 0;

	/* Record each previously consistent status */
	FastArray<Boolean> consistents = new FastArray<Boolean>(Boolean.TRUE);

	/* Record each previously changed constraint */
	FastArray<FConstraint> changedConstraints = new FastArray<FConstraint>(new FConstraint(null));

	UnificationHandler unificationHandler;

	ChrMachine engine;

	public BacktrackHandler(ChrMachine m) {
		unificationHandler = m.unificationHandler;
		engine = m;
	}

	public void clear() {
		currentLevel = 0;

		changedConstraints.clear();
		consistents.clear();
		unificationHandler.clear();
	}

	/** Initialize a new backtrack point */
	public void init() {
		/* Add a null variable to mark the new backtracking stage */
		changedConstraints.add(null);
		// The null markers pushed here end the undo loops, so every undo must be paired with an
		// earlier init.
		unificationHandler.changedVariables.add(null);

		/* Record the consistent status */
		this.consistents.add(unificationHandler.consistent);

		/* One level up */
		currentLevel++;
	}

	/** Undo all bindings and records up to the previous backtrack point */
	public void undo() {

		/* Undo new bindings and reset the changed variables vector */
		for (Variable var = unificationHandler.changedVariables.removeLast(); var != null; var = unificationHandler.changedVariables
				.removeLast()) {
			// Variables are unset newest first, back to the marker pushed by the matching init.
			var.unsetValue();
		}

		/*
		 * Remove all constraints that have been added or reinsert all
		 * constraints that have been removed at the previous level
		 */
		for (FConstraint f = changedConstraints.removeLast(); f != null; f = changedConstraints.removeLast()) {

			/* If the constraint has been inserted into the memory */
			if (f.isInserted()) {

				/* Remove it from the memory */
				if (f.next != null)
					f.next.prev = f.prev;
				// A constraint with no prev is the head of its constraint's list, so the head
				// pointer moves to the next one.
				if (f.prev != null)
					f.prev.next = f.next;
				else
					((Constraint) f.opName).firstTerm = f.next;

			}
			/* If the constraint has been removed from the memory */
			else {
				/* Insert it in the memory */
				Constraint op = (Constraint) f.opName;
				// A reinserted constraint goes back at the head of the list, not at its old
				// position.
				f.next = op.firstTerm;

				if (f.next != null)
					f.next.prev = f;

				f.prev = null;
				op.firstTerm = f;
			}

			/*
			 * Set the state of the constraint to the contrary of what it was
			 * previously
			 */
			f.isInserted(!f.isInserted());
		}

		/* One level down */
		currentLevel--;
		// Restores the consistency flag as it was at init, which clears any failure raised in the
		// undone level.
		unificationHandler.consistent = consistents.removeLast().booleanValue();
	}

	public void search() {

		// Takes the first stored choice_2 constraint to branch on.
		FConstraint aChoice = engine.choice_2.firstTerm();

		// With no pending choice, a solve_0 constraint, if registered, is run once and may post
		// new choices.
		if (aChoice == null) {
			Constraint solve_0 = engine.getConstraint("solve_0");

			if (solve_0 != null) {
				solve_0.run(null);
				engine.solve();
				aChoice = engine.choice_2.firstTerm();
			}
		}

		// No choice is left, so a consistent store is a solution and observers are notified.
		if (aChoice == null) {
			if (engine.isConsistent())
				engine.fireObservers(new SolutionFoundEvent(engine));
			return;
		}
		// The removal is logged before any branch's init, so branch undos leave the choice
		// removed; only an outer undo restores it.
		engine.remove(aChoice);

		// Tries args[0] and then args[1] depth-first, each inside its own backtrack point, so both
		// start from the same store.
		for (int c = 0; c < 2; c++) {
			engine.initUndo();
			engine.push(aChoice.args[c]);
			engine.solve();

			if (engine.isConsistent()) {
				search();
			}
			// Undoes even after a solution is found, so every branch is explored.
			undo();
		}
	}
}
