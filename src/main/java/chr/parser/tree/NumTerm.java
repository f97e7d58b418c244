/*
 * Leaf term that keeps a number as its source text rather than as a parsed value. Cloning shares
 * that string, and toString prints NumTerm{arg0=...}.
 */
package chr.parser.tree;

public class NumTerm extends Term {
  public String arg0;
  public NumTerm() {
  };
  public NumTerm(String value) {
    this. arg0 = value;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(NumTerm dest) {
    // The text is copied as it stands, so a value such as "007" keeps its leading zeros in the
    // copy.
    dest.arg0 = arg0;
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    NumTerm result = new NumTerm();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("NumTerm{");
    result.append("arg0=");
    result.append(arg0);
    result.append("}");
    return result.toString();
  }
}
