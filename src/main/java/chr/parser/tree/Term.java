/*
 * The base term node for goals and constraints. It has no fields, so clone returns a new Term.
 */
package chr.parser.tree;

/**
 * A term represents any goal or constraint.
 */
public class Term extends Node {

	public Object visit(Visitor v, Object arg) {
		return v.visit(this, arg);
	}

	/**
	 * Empty: subclasses call it last, after copying their own fields.
	 */
	public void cloneContents(Term dest) {

	}

	public Object clone() {
		Term result = new Term();
		cloneContents(result);
		return result;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("Term{");

		result.append("}");

		return result.toString();
	}
}
