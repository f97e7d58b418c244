/*
 * A double-dispatch interface for the parse tree. Each node's visit method calls the overload that
 * matches its own class, passes arg through and returns the visitor's result. Base classes such as
 * Term, Rule and Params have their own overloads, so a plain base node is handled on its own.
 */
package chr.parser.tree;

public interface Visitor {

	public Object visit(NumTerm node, Object arg);

	public Object visit(CompParam node, Object arg);

	public Object visit(Break node, Object arg);

	public Object visit(VarTerm node, Object arg);

	public Object visit(CompRule node, Object arg);

	/**
	 * Reached only from Rule.visit on a plain Rule. A SingleRule dispatches to its own overload
	 * instead.
	 */
	public Object visit(Rule node, Object arg);

	public Object visit(ForAll node, Object arg);

	public Object visit(Term node, Object arg);

	public Object visit(Constant node, Object arg);

	public Object visit(Functor node, Object arg);

	public Object visit(SingleRule node, Object arg);

	public Object visit(SingleParam node, Object arg);

	public Object visit(BreakPoint node, Object arg);

	public Object visit(Choice node, Object arg);

	public Object visit(Return node, Object arg);

	public Object visit(Params node, Object arg);

	public Object visit(Equal node, Object arg);

	public Object visit(Allocate node, Object arg);

	public Object visit(Remove node, Object arg);

	public Object visit(If node, Object arg);

	public Object visit(Program node, Object arg);

	public Object visit(Sequence node, Object arg);
}
