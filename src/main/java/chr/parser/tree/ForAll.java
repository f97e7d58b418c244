/*
 * Term node that holds a variable name, a Functor and a body term. Cloning shares the name string
 * but copies the functor and the body deeply, and toString lists all three fields in order.
 */
package chr.parser.tree;

public class ForAll extends Term {
  public String arg0;
  public Functor arg1;
  public Term arg2;
  public ForAll() {
  };
  public ForAll(String variable, Functor functor, Term body) {
    this. arg0 = variable;
    this. arg1 = functor;
    this. arg2 = body;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(ForAll dest) {
    dest.arg0 = arg0;
    // Functor.clone returns a new Functor, so this cast succeeds for a Functor child.
    dest.arg1 = (arg1 == null ? null : ((Functor) arg1.clone()));
    dest.arg2 = (arg2 == null ? null : (Term) arg2.clone());
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    ForAll result = new ForAll();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("ForAll{");
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append(',');
    result.append("arg2=");
    result.append(arg2);
    result.append("}");
    return result.toString();
  }
}
