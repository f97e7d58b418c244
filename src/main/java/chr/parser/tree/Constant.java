/*
 * Leaf term that holds a constant's text as a string. Clone shares that string and passes the rest
 * to Term's cloneContents, and toString prints Constant{arg0=...}.
 */
package chr.parser.tree;

public class Constant extends Term {
  public String arg0;
  public Constant() {
  };
  public Constant(String value) {
    this. arg0 = value;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Constant dest) {
    // Sharing the string is enough because Java strings are immutable.
    dest.arg0 = arg0;
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Constant result = new Constant();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Constant{");
    result.append("arg0=");
    result.append(arg0);
    result.append("}");
    return result.toString();
  }
}
