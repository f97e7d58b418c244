/*
 * Visitor that rebuilds a tree bottom up, returning either the same node or a replacement for each
 * node it visits. Each method first rewrites the node's children and compares every result with
 * the old child by reference. Only when at least one child differs does it construct a new node
 * from the new children and the unchanged string fields; otherwise it returns the original
 * instance. Unchanged subtrees are therefore shared between the old and new trees, and a
 * replacement deep down forces new nodes only along the path above it. In this class every leaf
 * returns itself, so running it alone gives back the same root object; an overriding subclass is
 * reached at any depth because children are visited through this.
 */
package chr.parser.tree;

public class ReWriteVisitor implements Visitor {
  /**
   * changed is never set here, so the NumTerm itself is returned. Returning the same instance
   * tells the parent that nothing changed.
   */
  public Object visit(NumTerm obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new NumTerm(obj.arg0);
    } else {
      return obj;
    }
  }
  public Object visit(CompParam obj, Object arg) {
    boolean changed = false;
    // The cast to Params requires any rewrite of a parameter list to return a Params; otherwise a
    // ClassCastException is raised here.
    Params newFirst = (Params) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    // The comparison is by reference, not equals, so a newly built but equal child still counts as
    // a change and causes the parent to be rebuilt.
    changed = changed || (newFirst != obj.arg0);
    Params newSecond = (Params) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newSecond != obj.arg1);
    // Only the two children carry over. The rebuilt CompParam gets size 0 from its constructor
    // rather than obj.size.
    if(changed) {
      return new CompParam(newFirst, newSecond);
    } else {
      return obj;
    }
  }
  public Object visit(Break obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Break();
    } else {
      return obj;
    }
  }
  public Object visit(VarTerm obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new VarTerm(obj.arg0, obj.arg1);
    } else {
      return obj;
    }
  }
  public Object visit(CompRule obj, Object arg) {
    boolean changed = false;
    Rule newFirst = (Rule) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (newFirst != obj.arg0);
    Rule newSecond = (Rule) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newSecond != obj.arg1);
    if(changed) {
      return new CompRule(newFirst, newSecond);
    } else {
      return obj;
    }
  }
  public Object visit(Rule obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Rule();
    } else {
      return obj;
    }
  }
  public Object visit(ForAll obj, Object arg) {
    boolean changed = false;
    // arg0 is a string and is not visited; it is passed unchanged to the rebuilt ForAll.
    Functor newFunctor = (Functor) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newFunctor != obj.arg1);
    Term newBody = (Term) (obj.arg2 == null ? null : obj.arg2.visit(this, arg));
    changed = changed || (newBody != obj.arg2);
    if(changed) {
      return new ForAll(obj.arg0, newFunctor, newBody);
    } else {
      return obj;
    }
  }
  public Object visit(Term obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Term();
    } else {
      return obj;
    }
  }
  public Object visit(Constant obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Constant(obj.arg0);
    } else {
      return obj;
    }
  }
  public Object visit(Functor obj, Object arg) {
    boolean changed = false;
    Params newParams = (Params) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newParams != obj.arg1);
    if(changed) {
      return new Functor(obj.arg0, newParams);
    } else {
      return obj;
    }
  }
  public Object visit(SingleRule obj, Object arg) {
    boolean changed = false;
    // keep, remove and body are rewritten in that order. For example, if keep K comes back as a
    // new K' while remove and body come back unchanged, changed becomes true and a new SingleRule
    // is built from K', the old remove, the old body and obj.arg3.
    Term new_keep = (Term) (obj.keep == null ? null : obj.keep.visit(this, arg));
    changed = changed || (new_keep != obj.keep);
    Term new_remove = (Term) (obj.remove == null ? null : obj.remove.visit(this, arg));
    changed = changed || (new_remove != obj.remove);
    Term new_body = (Term) (obj.body == null ? null : obj.body.visit(this, arg));
    changed = changed || (new_body != obj.body);
    if(changed) {
      // arg3 is never visited and is reused as it stands in the rebuilt rule.
      return new SingleRule(new_keep, new_remove, new_body, obj.arg3);
    } else {
      return obj;
    }
  }
  public Object visit(SingleParam obj, Object arg) {
    boolean changed = false;
    Term newArg0 = (Term) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (newArg0 != obj.arg0);
    if(changed) {
      return new SingleParam(newArg0);
    } else {
      return obj;
    }
  }
  public Object visit(BreakPoint obj, Object arg) {
    boolean changed = false;
    Term newTerm = (Term) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (newTerm != obj.arg0);
    if(changed) {
      return new BreakPoint(newTerm);
    } else {
      return obj;
    }
  }
  public Object visit(Choice obj, Object arg) {
    boolean changed = false;
    Term newLeft = (Term) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (newLeft != obj.arg0);
    Term newRight = (Term) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newRight != obj.arg1);
    if(changed) {
      return new Choice(newLeft, newRight);
    } else {
      return obj;
    }
  }
  public Object visit(Return obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Return();
    } else {
      return obj;
    }
  }
  public Object visit(Params obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Params(obj.size);
    } else {
      return obj;
    }
  }
  public Object visit(Equal obj, Object arg) {
    boolean changed = false;
    Term newLeft = (Term) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (newLeft != obj.arg0);
    Term newRight = (Term) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newRight != obj.arg1);
    if(changed) {
      return new Equal(newLeft, newRight);
    } else {
      return obj;
    }
  }
  public Object visit(Allocate obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Allocate(obj.arg0);
    } else {
      return obj;
    }
  }
  public Object visit(Remove obj, Object arg) {
    boolean changed = false;
    if(changed) {
      return new Remove(obj.arg0);
    } else {
      return obj;
    }
  }
  public Object visit(If obj, Object arg) {
    boolean changed = false;
    Term newCondition = (Term) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (newCondition != obj.arg0);
    Term newBody = (Term) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (newBody != obj.arg1);
    if(changed) {
      return new If(newCondition, newBody);
    } else {
      return obj;
    }
  }
  public Object visit(Program obj, Object arg) {
    boolean changed = false;
    // The result is cast to SingleRule, so a rewrite of the rules node must return a SingleRule.
    SingleRule newRules = (SingleRule) (obj.rules == null ? null : obj.rules.visit(this, arg));
    changed = changed || (newRules != obj.rules);
    if(changed) {
      return new Program(newRules);
    } else {
      return obj;
    }
  }
  public Object visit(Sequence obj, Object arg) {
    boolean changed = false;
    Term new_arg0 = (Term) (obj.arg0 == null ? null : obj.arg0.visit(this, arg));
    changed = changed || (new_arg0 != obj.arg0);
    Term new_arg1 = (Term) (obj.arg1 == null ? null : obj.arg1.visit(this, arg));
    changed = changed || (new_arg1 != obj.arg1);
    if(changed) {
      // For example, if only arg1 changes, new_arg0 is the original arg0 object, so the new
      // Sequence shares the left subtree with the old one.
      return new Sequence(new_arg0, new_arg1);
    } else {
      return obj;
    }
  }
}
