package chr.runtime;

import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;

public class ConstraintStoreHandler {

	public BacktrackHandler backtrackHandler = null;

	public ConstraintStoreHandler(ChrMachine chrMachine) {
		backtrackHandler = chrMachine.backtrackHandler;
	}

	/** Put a constraint into the memory */
	public void insert(FConstraint f) {
		// Inserting a stored constraint does nothing.
		if (f.state == ConstraintState.STORED)
			return;

		if (f.state == ConstraintState.LOCKED) {
			f.state = ConstraintState.STORED;
			return;
		}

		/*
		 * Log the change, unless the constraint was inserted at the current
		 * level, in which case its previous entry is dropped from the log
		 */
		if (f.insertionLevel != backtrackHandler.currentLevel)
			backtrackHandler.changedConstraints.add(f);
		else
			backtrackHandler.changedConstraints.remove(f);

		/* Update the memory */
		f.state = ConstraintState.STORED;
		// Records the level so a later insert at the same level drops the log entry instead of
		// adding another.
		f.insertionLevel = backtrackHandler.currentLevel;

		f.prev = null;
		f.next = ((Constraint) f.opName).firstTerm;

		((Constraint) f.opName).firstTerm = f;
		if (f.next != null)
			f.next.prev = f;
	}

	/** Remove a constraint from the memory */
	public void remove(FConstraint f) {
		if (f.state == ConstraintState.UNSTORED)
			return;

		// If the constraint is already in the log, dropping that entry cancels the pending change.
		// Otherwise the removal is logged so undo reinserts it.
		int pos = backtrackHandler.changedConstraints.find(f);
		if (pos != -1)
			backtrackHandler.changedConstraints.remove(pos);
		else
			backtrackHandler.changedConstraints.add(f);

		/* Update the memory */
		f.state = ConstraintState.UNSTORED;

		if (f.next != null)
			f.next.prev = f.prev;
		if (f.prev != null)
			f.prev.next = f.next;
		else
			((Constraint) f.opName).firstTerm = f.next;
	}
}
