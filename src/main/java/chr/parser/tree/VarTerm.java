/*
 * A variable node that holds a name and an integer index, both set by the constructor. clone
 * copies them by value.
 */
package chr.parser.tree;

/**
 * Represents a generic variable. 
 */
public class VarTerm extends Term {

	public String arg0;
	public int arg1;

	public VarTerm() {

	}

	public VarTerm(String name, int index) {
		this.arg0 = name;
		this.arg1 = index;
	}

	public Object visit(Visitor v, Object arg) {
		return v.visit(this, arg);
	}

	/**
	 * The String reference is shared, which is sound because strings cannot change. Term children
	 * in other nodes are cloned instead.
	 */
	public void cloneContents(VarTerm dest) {
		dest.arg0 = arg0;
		dest.arg1 = arg1;

		super.cloneContents(dest);
	}

	public Object clone() {
		VarTerm result = new VarTerm();
		cloneContents(result);
		return result;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("VarTerm{");
		result.append("arg0=");
		result.append(arg0);
		result.append(',');
		result.append("arg1=");
		result.append(arg1);
		result.append("}");

		return result.toString();
	}
}
