package chr.runtime;

import chr.runtime.language.Constraint;

public class ExecutionStack {

	public Object[] executionStack = new Object[1000];
	public int stackTop = 0;

	public void clear() {
		executionStack = new Object[1000];
		stackTop = 0;
	}

	/** Push an object in the execution stack */
	public void push(Object o) {
		// Doubles the array as soon as it becomes full, so a free slot is always left. For
		// example, the 1000th push grows it to 2000.
		executionStack[stackTop++] = o;
		if (stackTop == executionStack.length) {
			Object[] newStack = new Object[stackTop * 2];
			for (int c = stackTop - 1; c >= 0; c--) {
				newStack[c] = executionStack[c];
			}
			executionStack = newStack;
		}
	}

	/** Pop an object from the execution stack */
	public final Object pop() {
		// Callers must ensure stackTop > 0.
		return executionStack[--stackTop];
	}

	/** Print the content of the execution stack */
	public void printStack() {
		System.out.print("Stack = [ ");
		for (int c = 0; c < stackTop; c++) {
			if (c > 0)
				System.out.print(" , ");
			System.out.print(executionStack[c]);
		}
		System.out.println(" ] ");
		System.out.println(toString());
	}

	/** Push a constraint without arguments */
	public void apply(Constraint c) {
		// The arity checks throw Error, not an exception.
		if (c.arity != 0)
			throw new Error("Wrong number of arguments");
		push(c);
	}

	/** Invoke a function over an object */
	public void apply(Constraint c, Object a0) {
		if (c.arity != 1)
			throw new Error("Wrong number of arguments");
		push(a0);
		push(c);
	}

	/** Invoke a function over two objects */
	public void apply(Constraint c, Object a0, Object a1) {
		if (c.arity != 2)
			throw new Error("Wrong number of arguments");
		// Arguments are pushed in reverse, so a0 sits right below the constraint and is popped
		// first.
		push(a1);
		push(a0);
		push(c);
	}

	/** Invoke a function over n objects */
	public void apply(Constraint c, Object... args) {
		if (c.arity != args.length)
			throw new Error("Wrong number of arguments");

		for (int x = args.length - 1; x >= 0; x--)
			push(args[x]);
		push(c);
	}

}
