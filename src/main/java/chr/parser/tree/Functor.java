/*
 * Term node that pairs a name string with an optional parameter list. Cloning shares the name and
 * deep-copies the Params, and visitors reach the node through the Functor overload.
 */
package chr.parser.tree;

public class Functor extends Term {
  public String arg0;
  public Params arg1;
  public Functor() {
  };
  public Functor(String name, Params params) {
    this. arg0 = name;
    this. arg1 = params;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Functor dest) {
    dest.arg0 = arg0;
    // Params.clone dispatches on the actual type, so a CompParam list is copied as a CompParam
    // with both halves cloned.
    dest.arg1 = (arg1 == null ? null : ((Params) arg1.clone()));
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Functor result = new Functor();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Functor{");
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append("}");
    return result.toString();
  }
}
