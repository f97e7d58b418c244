/*
 * Looks up constraints and other functors by name, kept in two maps chosen with instanceof at
 * registration.
 */
package chr.runtime;

import chr.runtime.language.Constraint;
import chr.runtime.language.Functor;

import java.util.HashMap;

public class ConstraintRegistry {

	HashMap<String, Constraint> definedConstraints = new HashMap<String, Constraint>();
	HashMap<String, Functor> definedOperators = new HashMap<String, Functor>();
	
	ChrMachine engine;
	
	public ConstraintRegistry(ChrMachine engine) {
		this.engine = engine;
	}
	
	/**
	 * Registering the same name again replaces the earlier entry.
	 */
	protected void register(Functor c) {
		if (c instanceof Constraint)
			definedConstraints.put(c.name, (Constraint) c);
		else
			definedOperators.put(c.name, c);
	}
	
	Constraint getConstraint(String name) {
		return definedConstraints.get(name);
	}
	
	/**
	 * Lookup ignores arity, so one name maps to one entry. An unknown name creates and registers a
	 * Functor with the first arity requested.
	 */
	Functor getOperator(String name, int arity) {
		Functor f = definedOperators.get(name);
		if (f == null) {
			f = new Functor(name, arity, engine);
			register(f);
		}
		return f;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (String c : definedConstraints.keySet())
			buffer.append(definedConstraints.get(c).dumpMemory());
		return buffer.toString();
	}
	
	/**
	 * Empties the stored list of each constraint but keeps every registration.
	 */
	public void clear() {
		for (String co : definedConstraints.keySet()) {
			definedConstraints.get(co).firstTerm = null;
		}
	}
}
