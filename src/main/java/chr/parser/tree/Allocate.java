/*
 * Tree node that holds one string and no child nodes. It dispatches itself to the visitor's
 * Allocate overload, copies itself field by field, and prints as Allocate{arg0=...}.
 */
package chr.parser.tree;

public class Allocate extends Term {
  public String arg0;
  public Allocate() {
  };
  public Allocate(String name) {
    this. arg0 = name;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  /**
   * Strings are immutable, so sharing arg0 with dest is enough. The rest of the copy is then
   * handed to Term's cloneContents.
   */
  public void cloneContents(Allocate dest) {
    dest.arg0 = arg0;
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Allocate result = new Allocate();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Allocate{");
    result.append("arg0=");
    result.append(arg0);
    result.append("}");
    return result.toString();
  }
}
