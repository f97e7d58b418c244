/*
 * Gives every variable in each rule a numbered slot named V. For a rule, the kept head arguments
 * are walked first and then the removed ones. Each new head variable takes the next slot. A
 * repeated variable or a non-variable argument takes a fresh slot checked by an equality guard,
 * and that guard then wraps the body as an If. Each body variable gets a slot when it is first met
 * and waits in unallocatedVars until resolveUnallocatedVars puts Allocate steps in front of the
 * enclosing term.
 */
package chr.parser;

import chr.parser.tree.Allocate;
import chr.parser.tree.CompParam;
import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.Equal;
import chr.parser.tree.Functor;
import chr.parser.tree.If;
import chr.parser.tree.Rule;
import chr.parser.tree.Sequence;
import chr.parser.tree.SingleParam;
import chr.parser.tree.SingleRule;
import chr.parser.tree.Term;
import chr.parser.tree.VarTerm;

import java.util.HashMap;
import java.util.HashSet;

class ChrSimplifier1 extends DefaultVisitor {
	/**
	 * Each entry is added with the current size as its slot, so the size is always the next free
	 * slot number.
	 */
	HashMap<String, Integer> bindings;
	
	boolean visitingHead;
	
	Term guard;
	
	static Rule execute(Rule c) {
		ChrSimplifier1 s = new ChrSimplifier1();
		c.visit(s, null);
		return c;
	}
	
	Term insertInGuard(Term term) {
		// The next free slot is the map size, and the "#"+pos entry, a name no variable can have,
		// reserves it. For p(X,X), the first X takes V0 and the second yields guard V1 = X.
		int pos = bindings.size();
		String varname = "#" + pos;
		VarTerm variableTerm = new VarTerm("V", pos);
		Term novo = new Equal(variableTerm, term);
		if (guard == null) {
			guard= novo;
		}
		else {
			guard = new Sequence(guard, novo);
		}
		bindings.put(varname, pos);
		return variableTerm;
	}
	
	
	@Override
	public Object visit(SingleRule c, Object arg) {
		// Per-rule state is reset on entry and cleared on exit, so rules must be handled one at a
		// time.
		guard = null;
		bindings = new HashMap<String, Integer>();
		
		visitingHead = true;
		if (c.keep!= null) c.keep.visit(this, arg);
		if (c.remove != null) c.remove.visit(this, arg);
		visitingHead = false;
		
		// The guard is wrapped around the body before the body is visited. As a result, visit(If)
		// numbers the body first and the guard second, and variables first met in the guard stay
		// queued until the next line wraps the whole If in Allocate steps.
		if (guard != null) 			
			c.body = new If(guard, c.body);
		
		c.body.visit(this, arg);
		c.body = resolveUnallocatedVars(c.body);
		
		// Records the slot count. For example, p(X,X) with a body using Z gives V0, V1 and V2, so
		// the count is 3.
		c.arg3 = bindings.size();
		
		guard = null;
		bindings = null;
		return null;
	}
	
	@Override
	public Object visit(If c, Object arg) {
		// The branch is resolved before the condition is visited. Allocate steps for new branch
		// variables therefore land inside the branch, and the condition's variables are left for
		// the caller to resolve.
		c.arg1.visit(this, arg);
		c.arg1 = resolveUnallocatedVars(c.arg1);
		c.arg0.visit(this, arg);
		return null;
	}
	
	@Override
	public Object visit(SingleParam obj, Object arg) {
		if (!visitingHead) 
			obj.arg0.visit(this, null);
		else if (!(obj.arg0 instanceof VarTerm)) 
			obj.arg0 = insertInGuard(obj.arg0);
		else {
			VarTerm var = (VarTerm) obj.arg0;
			if (bindings.containsKey(var.arg0))
				obj.arg0 = insertInGuard(obj.arg0);
			else {
				// On its first occurrence in the head, the variable claims the next slot and is
				// renamed to V with that index.
				var.arg1 = bindings.size();
				bindings.put(var.arg0, var.arg1);
				var.arg0 = "V";
			}
		}
		return null;
	}
	
	@Override
	public Object visit(CompParam obj, Object arg) {
		obj.arg0.visit(this, arg);
		return obj.arg1.visit(this, arg);
	}
	
	@Override
	public Object visit(Functor f, Object arg) {
		// Only the parameters are walked. The functor name is never renamed, and a functor with no
		// parameters is skipped.
		if (f.arg1 != null) f.arg1.visit(this, arg);
		return null;
	}
	
	HashSet<String> unallocatedVars = new HashSet<String>();
	/**
	 * Each pending variable is prefixed as an Allocate of its slot. Clearing the set lets the next
	 * scope start empty.
	 */
	Term resolveUnallocatedVars(Term t) {
		for (String s: unallocatedVars) 
			t = new Sequence(new Allocate("V"+bindings.get(s)), t);
		unallocatedVars.clear();
		return t;
	}
	
	@Override
	public Object visit(VarTerm c, Object arg) {
		// A non-negative index means the variable is already numbered, as with head variables and
		// guard slots.
		if (c.arg1 >= 0)
			return null;
		if (!bindings.containsKey(c.arg0)) {
			bindings.put(c.arg0, bindings.size());
			unallocatedVars.add(c.arg0);
		}
		
		c.arg1 = bindings.get(c.arg0);
		c.arg0 = "V";
		return null;
	}

	
}
