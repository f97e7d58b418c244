/*
 * Leaf term with no fields of its own. It dispatches to the visitor's Return overload, clones into
 * a fresh Return through Term's cloneContents, and prints Return{}.
 */
package chr.parser.tree;

public class Return extends Term {
  public Return() {
  };

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Return dest) {
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    Return result = new Return();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Return{");
    result.append("}");
    return result.toString();
  }
}
