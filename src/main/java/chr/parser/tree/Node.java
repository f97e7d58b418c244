/*
 * Base type for nodes that accept a Visitor plus an extra argument and return the visitor's
 * result.
 */
package chr.parser.tree;

public abstract class Node {
  public abstract Object visit(Visitor v, Object arg);
}
