/*
 * Tree node with two child terms, built from a left and a right argument. Clone copies both
 * children deeply, and toString nests them as Choice{arg0=...,arg1=...}.
 */
package chr.parser.tree;

public class Choice extends Term {
  public Term arg0;
  public Term arg1;
  public Choice() {
  };
  public Choice(Term left, Term right) {
    this. arg0 = left;
    this. arg1 = right;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Choice dest) {
    // Each side is cloned on its own and a null side stays null, so a half-filled Choice made by
    // the no-argument constructor can still be copied.
    dest.arg0 = (arg0 == null ? null : (Term) arg0.clone());
    dest.arg1 = (arg1 == null ? null : (Term) arg1.clone());
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Choice result = new Choice();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Choice{");
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append("}");
    return result.toString();
  }
}
