/*
 * The core of the CHR runtime. It owns the execution stack, the unification state, the constraint
 * registry, the backtracking log and the store handler, and most public methods pass straight to
 * one of these. Callers push goals with apply or push, and solve then pops and runs them until the
 * stack is empty or a unification fails. initUndo and undo bracket each tentative step, search
 * explores the two branches of each choice constraint, and registered observers receive the
 * events.
 */
package chr.runtime;

import chr.runtime.builtin.Choice2;
import chr.runtime.builtin.ConsList2;
import chr.runtime.builtin.EmptyList0;
import chr.runtime.builtin.Eq;
import chr.runtime.builtin.False0;
import chr.runtime.builtin.Ground;
import chr.runtime.builtin.LessThan;
import chr.runtime.builtin.Mod;
import chr.runtime.builtin.Succ2;
import chr.runtime.builtin.Sum;
import chr.runtime.builtin.True0;
import chr.runtime.builtin.Write1;
import chr.runtime.event.ChrMachineEvent;
import chr.runtime.event.ChrMachineObserver;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;
import chr.runtime.language.FTerm;
import chr.runtime.language.Functor;

import java.util.Vector;

/**
 * This class implements the core of CHR*. It includes the memory for stored
 * constraints and the execution stack.
 * 
 */
public class ChrMachine {

	/**
	 * Increased only by countConstraint, and clear leaves it unchanged.
	 */
	public int constraintsProcessed = 0;

	/**
	 * Field initializers run in the order written. BacktrackHandler reads unificationHandler in
	 * its constructor, and ConstraintStoreHandler reads backtrackHandler in its constructor, so
	 * moving these lines would give them null.
	 */
	public ExecutionStack executionStack = new ExecutionStack();
	public UnificationHandler unificationHandler = new UnificationHandler();
	public ConstraintRegistry registry = new ConstraintRegistry(this);
	public BacktrackHandler backtrackHandler = new BacktrackHandler(this);
	public ConstraintStoreHandler constraintStore = new ConstraintStoreHandler(this);

	private Vector<ChrMachineObserver> observers = new Vector<ChrMachineObserver>();

	/* Pre-defined constraints */
	public Constraint eq = new Eq(this);

	/* Pre-defined functors */
	public Functor ground_1 = new Ground(this);
	public Functor emptyList_0 = new EmptyList0(this);
	public Functor consList_2 = new ConsList2(this);

	/* Pre-defined predicates */
	public Constraint true_0 = new True0(this);

	public Constraint false_0 = new False0(this);
	public Constraint choice_2 = new Choice2(this);
	public Constraint write_1 = new Write1(this);
	public Constraint succ_2 = new Succ2(this);
	public Functor le_2 = new LessThan(this);
	public Functor sum_2 = new Sum(this);
	public Functor mod_2 = new Mod(this);

	/**
	 * Resets the backtracking logs, the bindings log and flag, and the stack, and empties the
	 * stored list of each constraint. Registered functors and observers stay.
	 */
	public void clear() {
		backtrackHandler.clear();
		unificationHandler.clear();
		executionStack.clear();
		registry.clear();
	}

	/** Initialize a new backtrack point */
	public void initUndo() {
		// Pushes a null marker onto the variable log and the constraint log and saves the
		// consistency flag. Every call needs one matching undo.
		backtrackHandler.init();
	}

	/** Undo all bindings and records up to the previous backtrack point */
	public void undo() {
		backtrackHandler.undo();
	}

	public void search() {
		backtrackHandler.search();
	}

	/** Push an object in the execution stack */
	public void push(Object o) {
		executionStack.push(o);
	}

	/** Pop an object from the execution stack */
	public final Object pop() {
		return executionStack.pop();
	}

	/** Print the content of the execution stack */
	public void printStack() {
		executionStack.printStack();
	}

	/** Push a constraint without arguments */
	public void apply(Constraint c) {
		executionStack.apply(c);
	}

	/** Invoke a function over an object */
	public void apply(Constraint c, Object a0) {
		executionStack.apply(c, a0);
	}

	/** Invoke a function over two objects */
	public void apply(Constraint c, Object a0, Object a1) {
		// Pushes a1, then a0, then the constraint, so the constraint is popped first and a0 sits
		// directly beneath it. An arity other than two throws Error.
		executionStack.apply(c, a0, a1);
	}

	/** Invoke a function over n arguments */
	public void apply(Constraint c, Object... args) {
		executionStack.apply(c, args);
	}

	public void register(Functor c) {
		registry.register(c);
	}

	public Constraint getConstraint(String name) {
		return registry.getConstraint(name);
	}

	public Functor getOperator(String name, int arity) {
		return registry.getOperator(name, arity);
	}

	public Object deref(Object o) {
		return unificationHandler.deref(o);
	}

	public boolean compare(Object x, Object y) {
		return unificationHandler.compare(x, y);
	}

	public void unify(Object x, Object y) {
		unificationHandler.unify(x, y);
	}

	/**
	 * Becomes false as soon as any unification clashes. undo restores the value saved by the
	 * matching initUndo.
	 */
	public boolean isConsistent() {
		return unificationHandler.consistent;
	}

	/**
	 * A stored constraint is ignored, and a locked one becomes stored without being logged.
	 * Otherwise the change is logged and the constraint is linked at the head of its constraint's
	 * list.
	 */
	public void insert(FConstraint f) {
		constraintStore.insert(f);
	}

	/**
	 * A constraint that is not stored is ignored. Otherwise the change is logged for undo and the
	 * constraint is unlinked from its list.
	 */
	public void remove(FConstraint f) {
		constraintStore.remove(f);
	}

	/**
	 * Notifies observers in the order they registered. search calls this with a
	 * SolutionFoundEvent.
	 */
	protected void fireObservers(ChrMachineEvent evt) {
		for (ChrMachineObserver observer : observers)
			observer.notify(evt);
	}

	/**
	 * Computes nothing: it only wraps the functor and its arguments in a new FTerm.
	 */
	public Object evaluate(Functor f, Object... args) {
		return new FTerm(f, args);
	}

	public void countConstraint() {
		constraintsProcessed++;
	}

	public void registerObserver(ChrMachineObserver cmo) {
		observers.add(cmo);
	}

	public void unregisterObserver(ChrMachineObserver cmo) {
		observers.remove(cmo);
	}

	public void solve() {

		// Stops early once the flag turns false. The cast means every popped entry must be a
		// ChrRunnable.
		while (unificationHandler.consistent && executionStack.stackTop > 0) {
			final Object o = executionStack.pop();
			((ChrRunnable) o).run(null);
		}
		// Drops whatever a failure left on the stack, so the next solve starts from empty.
		executionStack.stackTop = 0;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Consistent = " + unificationHandler.consistent);
		buffer.append("\nMemory: \n" + registry.toString());
		buffer.append("end of core\n\n");

		return buffer.toString();
	}
}
