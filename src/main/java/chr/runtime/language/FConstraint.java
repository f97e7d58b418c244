/*
 * A constraint instance that is also a term: it has a state, sits in its Constraint's store
 * through next and prev, and registers itself as an observer of each Value argument. When an
 * argument changes, notifyObservers runs the constraint again only if it is STORED. It locks the
 * constraint first and removes it through the machine if it is still LOCKED afterwards. run pushes
 * the arguments in the same way but does no state handling.
 */
package chr.runtime.language;

import chr.runtime.ChrMachine;
import chr.runtime.ChrRunnable;
import chr.runtime.ConstraintState;

//$ensemble general
public class FConstraint extends FTerm implements ChrRunnable{
	public ConstraintState state = ConstraintState.UNSTORED;
	public FConstraint next;
	public FConstraint prev;
	public int insertionLevel = -1;
	FConstraint nextJustification;
	FConstraint prevJustification;
	/**
	 * Static counters for notifications received while stored and while not stored, shared by all
	 * instances.
	 */
	public static int changeInserted = 0;
	public static int changeUnInserted = 0;
	/**
	 * Leaves args null and registers no observers, unlike the other constructor.
	 */
	public FConstraint(Constraint op){
		super(op);
		opName = op;
		args = null;
	}
	public FConstraint(Constraint op,Object... args){
		super(op,args);
		prev = null;
		next = null;
		registerObserver(this);
	}
	/**
	 * Skips entries that are not STORED, so locked and unstored constraints are invisible to store
	 * iteration.
	 */
	public FConstraint next(){
		FConstraint corr = next;
		while (corr != null){
			if (corr.state == ConstraintState.STORED)
				return corr;
			corr = corr.next;
		}
		return null;
	}
	public void lock(){
		state = ConstraintState.LOCKED;
	}
	/**
	 * A constraint removed while it was locked stays removed.
	 */
	public void unlock(){
		if (state == ConstraintState.LOCKED)
			state = ConstraintState.STORED;
	}
	public boolean isInserted(){
		if (state == ConstraintState.STORED)
			return true;
		return false;
	}
	/**
	 * true sets STORED and false sets UNSTORED, overwriting a LOCKED state as well.
	 */
	public void isInserted(boolean f){
		if (f)
			state = ConstraintState.STORED;
		else
			state = ConstraintState.UNSTORED;
	}

	@Override
	public void notifyObservers(){
		if (state != ConstraintState.STORED){
			changeUnInserted++;
			return;
		}
		changeInserted++;
		Constraint constrName = (Constraint) opName;
		ChrMachine engine = constrName.engine;
		// While LOCKED, a nested notification only counts changeUnInserted, so the constraint
		// cannot re-enter itself; if run leaves it LOCKED it is removed below.
		state = ConstraintState.LOCKED;
		// Arguments are pushed last to first so args[0] ends on top: for f(a,b) the first pop
		// yields a, then b.
		for (int c = args.length - 1; c >= 0; c--){
			engine.executionStack.push(args[c]);
		}
		constrName.run(this);
		if (state == ConstraintState.LOCKED)
			engine.remove(this);

	}

	public boolean run(FConstraint constraint){
		Constraint constr = (Constraint) opName;
		for (int c = args.length - 1; c >= 0; c--){
			constr.engine.executionStack.push(args[c]);
		}
		return constr.run(this);
	}
}
