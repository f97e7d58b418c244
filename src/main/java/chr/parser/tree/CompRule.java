/*
 * Rule node that joins two child Rule nodes as a binary pair. Cloning copies both children deeply,
 * and visitors reach the node through the CompRule overload.
 */
package chr.parser.tree;

public class CompRule extends Rule {
  public Rule arg0;
  public Rule arg1;
  public CompRule() {
  };
  public CompRule(Rule first, Rule second) {
    this. arg0 = first;
    this. arg1 = second;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(CompRule dest) {
    // The clone call dispatches on the child's actual type, so a nested CompRule is copied as a
    // CompRule before the cast back to Rule.
    dest.arg0 = (arg0 == null ? null : ((Rule) arg0.clone()));
    dest.arg1 = (arg1 == null ? null : ((Rule) arg1.clone()));
    super.cloneContents(dest);
  }
  @Override
  public Object clone() {
    CompRule result = new CompRule();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("CompRule{");
    result.append("arg0=");
    result.append(arg0);
    result.append(',');
    result.append("arg1=");
    result.append(arg1);
    result.append("}");
    return result.toString();
  }
}
