/*
 * A parse-tree node that joins two terms in order. clone copies each child through that child's
 * own clone, and a null child stays null.
 */
package chr.parser.tree;

/**
 * A sequence of two terms.
 */
public class Sequence extends Term {

	public Term arg0;
	public Term arg1;

	public Sequence() {

	}

	public Sequence(Term first, Term second) {
		this.arg0 = first;
		this.arg1 = second;
	}

	public Object visit(Visitor v, Object arg) {
		return v.visit(this, arg);
	}

	/**
	 * Both children are cloned rather than shared, so changing the copy leaves the source tree as
	 * it was. The super call reaches the Term copy step, which is empty.
	 */
	public void cloneContents(Sequence dest) {
		dest.arg0 = (arg0 == null ? null : (Term) arg0.clone());
		dest.arg1 = (arg1 == null ? null : (Term) arg1.clone());

		super.cloneContents(dest);
	}

	public Object clone() {
		Sequence result = new Sequence();
		cloneContents(result);
		return result;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("Sequence{");
		result.append("arg0=");
		result.append(arg0);
		result.append(',');
		result.append("arg1=");
		result.append(arg1);
		result.append("}");

		return result.toString();
	}
}
