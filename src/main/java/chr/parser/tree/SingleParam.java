/*
 * A parameter-list node that holds one term. clone copies that term, keeping null as null, then
 * runs the Params copy step.
 */
package chr.parser.tree;

/**
 * Represents a parameter list made of a single term.
 */
public class SingleParam extends Params {

	public Term arg0;

	public SingleParam() {

	}

	public SingleParam(Term term) {
		this.arg0 = term;
	}

	public Object visit(Visitor v, Object arg) {
		return v.visit(this, arg);
	}

	public void cloneContents(SingleParam dest) {
		dest.arg0 = (arg0 == null ? null : (Term) arg0.clone());
		super.cloneContents(dest);
	}

	public Object clone() {
		SingleParam result = new SingleParam();
		cloneContents(result);
		return result;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("SingleParam{");
		// Puts the Params rendering first, so the output nests the parent text before arg0.
		// Sequence and SingleRule leave out their parent's text.
		result.append(super.toString());
		result.append(',');
		result.append("arg0=");
		result.append(arg0);
		result.append("}");

		return result.toString();
	}
}
