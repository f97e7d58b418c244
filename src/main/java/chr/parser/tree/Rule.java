/*
 * The plain rule node of the parse tree: it has no fields, so clone only builds a new Rule and the
 * rule visitor overload handles it.
 */
package chr.parser.tree;

/**
 * Base class of the rule nodes.
 */
public class Rule extends Node {

	public Object visit(Visitor v, Object arg) {
		return v.visit(this, arg);
	}

	/**
	 * Copies nothing, yet SingleRule calls it after copying its own fields.
	 */
	public void cloneContents(Rule dest) {

	}

	public Object clone() {
		Rule result = new Rule();
		cloneContents(result);
		return result;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("Rule{");

		result.append("}");

		return result.toString();
	}
}
