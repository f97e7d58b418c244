/*
 * A rule node with kept head, removed head and body terms, plus an integer passed to the
 * constructor as id. clone copies the three terms separately, copies the integer as is, then runs
 * the empty Rule copy step.
 */
package chr.parser.tree;

/**
 * Represents a single rule with kept head, removed head and body.
 */
public class SingleRule extends Rule {

	public Term keep;
	public Term remove;
	public Term body;
	/**
	 * Holds the constructor's id argument. It is copied and printed as it stands.
	 */
	public int arg3;

	public SingleRule() {

	}

	public SingleRule(Term keep, Term remove, Term body, int id) {
		this.keep = keep;
		this.remove = remove;
		this.body = body;
		this.arg3 = id;
	}

	public Object visit(Visitor v, Object arg) {
		return v.visit(this, arg);
	}

	public void cloneContents(SingleRule dest) {
		dest.keep = (keep == null ? null : (Term) keep.clone());
		dest.remove = (remove == null ? null : (Term) remove.clone());
		dest.body = (body == null ? null : (Term) body.clone());
		dest.arg3 = arg3;

		super.cloneContents(dest);
	}

	public Object clone() {
		SingleRule result = new SingleRule();
		cloneContents(result);
		return result;
	}

	/**
	 * Prints keep, remove, body and arg3, in the same order as the constructor parameters. A null
	 * term prints as null.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("SingleRule{");

		result.append("keep=");
		result.append(keep);
		result.append(',');
		result.append("remove=");
		result.append(remove);
		result.append(',');
		result.append("body=");
		result.append(body);
		result.append(',');
		result.append("arg3=");
		result.append(arg3);

		result.append("}");

		return result.toString();
	}
}
