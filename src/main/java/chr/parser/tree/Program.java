/*
 * Node that holds a single rules field typed as SingleRule. Cloning deep-copies that field, and
 * visitors reach the node through the Program overload.
 */
package chr.parser.tree;

public class Program extends Node {
  public SingleRule rules;
  public Program() {
  };
  public Program(SingleRule rules) {
    this. rules = rules;
  }

  @Override
  public Object visit(Visitor v, Object arg) {
    return v.visit(this, arg);
  }

  public void cloneContents(Program dest) {
    // The cast needs rules.clone() to return a SingleRule. A null rules field stays null.
    dest.rules = (rules == null ? null : ((SingleRule) rules.clone()));
  }
  @Override
  public Object clone() {
    Program result = new Program();
    cloneContents(result);
    return result;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("Program{");
    result.append("rules=");
    result.append(rules);
    result.append("}");
    return result.toString();
  }
}
