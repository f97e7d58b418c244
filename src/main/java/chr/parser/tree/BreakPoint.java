/*
 * Tree node that wraps a single child term. Cloning copies that child deeply, and visitors reach
 * the node through the BreakPoint overload.
 */
package chr.parser.tree;

public class BreakPoint extends Term {
  public Term arg0;
  public BreakPoint() {
  };
  public BreakPoint(Term term) {
    this. arg0 = term;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(BreakPoint dest) {
    // The child is cloned rather than shared, so changes to the copy's subtree leave the original
    // untouched. A null child stays null.
    dest.arg0 = (arg0 == null ? null : (Term) arg0.clone());
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    BreakPoint result = new BreakPoint();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("BreakPoint{");
    result.append("arg0=");
    result.append(arg0);
    result.append("}");
    return result.toString();
  }
}
