/*
 * Parameter-list node that carries only a size count and extends Node directly. CompParam reuses
 * its cloneContents to copy the size.
 */
package chr.parser.tree;

public class Params extends Node {
  public int size;
  public Params() {
  };
  public Params(int size) {
    this. size = size;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  /**
   * Only size is copied, because Node has no fields of its own to carry over.
   */
  public void cloneContents(Params dest) {
    dest.size = size;
  }
  @Override
  public Object clone() {
    Params result = new Params();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Params{");
    result.append("size=");
    result.append(size);
    result.append("}");
    return result.toString();
  }
}
