/*
 * Params node that pairs two other Params children and keeps the inherited size field. Cloning
 * copies both children deeply and copies the size through Params.cloneContents.
 */
package chr.parser.tree;

public class CompParam extends Params {
  public Params arg0;
  public Params arg1;
  public CompParam() {
  };
  /**
   * Only the two children are set here; size keeps the int default of 0 unless it is assigned
   * separately.
   */
  public CompParam(Params first, Params second) {
    this. arg0 = first;
    this. arg1 = second;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(CompParam dest) {
    dest.arg0 = (arg0 == null ? null : ((Params) arg0.clone()));
    dest.arg1 = (arg1 == null ? null : ((Params) arg1.clone()));
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    CompParam result = new CompParam();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("CompParam{");
    // The inherited part is included, so the output reads like
    // CompParam{Params{size=0},arg0=...,arg1=...}.
    result.append(super.toString());
    result.append(',');
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append("}");
    return result.toString();
  }
}
