/*
 * Term node that holds a condition term and a body term. Clone copies both deeply, and toString
 * prints If{arg0=condition,arg1=body}.
 */
package chr.parser.tree;

public class If extends Term {
  public Term arg0;
  public Term arg1;
  public If() {
  };
  public If(Term condition, Term body) {
    this. arg0 = condition;
    this. arg1 = body;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(If dest) {
    // The condition and the body are cloned separately, and either may be null, as it is after the
    // no-argument constructor.
    dest.arg0 = (arg0 == null ? null : (Term) arg0.clone());
    dest.arg1 = (arg1 == null ? null : (Term) arg1.clone());
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    If result = new If();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("If{");
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append("}");
    return result.toString();
  }
}
