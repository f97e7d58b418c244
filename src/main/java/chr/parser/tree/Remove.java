/*
 * Leaf term that names something with a single string. Clone shares that string and passes the
 * rest to Term's cloneContents, and toString prints Remove{arg0=...}.
 */
package chr.parser.tree;

public class Remove extends Term {
  public String arg0;
  public Remove() {
  };
  public Remove(String name) {
    this. arg0 = name;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  /**
   * A shallow copy is enough here because arg0 is an immutable string.
   */
  public void cloneContents(Remove dest) {
    dest.arg0 = arg0;
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Remove result = new Remove();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Remove{");
    result.append("arg0=");
    result.append(arg0);
    result.append("}");
    return result.toString();
  }
}
