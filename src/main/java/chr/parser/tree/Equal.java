/*
 * Term node that pairs a left term with a right term. Clone copies both sides deeply, visitors
 * reach it through the Equal overload, and toString prints Equal{arg0=...,arg1=...}.
 */
package chr.parser.tree;

public class Equal extends Term {
  public Term arg0;
  public Term arg1;
  public Equal() {
  };
  public Equal(Term left, Term right) {
    this. arg0 = left;
    this. arg1 = right;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Equal dest) {
    // Each side is cloned on its own and a null side stays null, so the copy shares neither side
    // with the original.
    dest.arg0 = (arg0 == null ? null : (Term) arg0.clone());
    dest.arg1 = (arg1 == null ? null : (Term) arg1.clone());
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Equal result = new Equal();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Equal{");
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append("}");
    return result.toString();
  }
}
