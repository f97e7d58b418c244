/*
 * Leaf tree node with no fields of its own. It dispatches to the visitor's Break overload, clones
 * into a fresh Break, and prints as Break{}.
 */
package chr.parser.tree;

public class Break extends Term {
  public Break() {
  };

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Break dest) {
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Break result = new Break();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Break{");
    result.append("}");
    return result.toString();
  }
}
