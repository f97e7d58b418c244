/*
 * Visitor that walks a whole tree depth first without changing it, visiting each node's child
 * nodes in field order and passing the same arg down to each. Child results are discarded and
 * every method returns arg unchanged, so gathering information needs a mutable arg or a subclass
 * that overrides selected overloads. Children are visited through this, so an overriding method in
 * a subclass is reached at any depth, and calling super from that method keeps the descent going.
 */
package chr.parser.tree;

public class DefaultVisitor implements Visitor {
  /**
   * Nodes handled like this one end the descent here and hand back arg untouched.
   */
  public Object visit(NumTerm obj, Object arg) {
    return arg;
  }
  public Object visit(CompParam obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Break obj, Object arg) {
    return arg;
  }
  public Object visit(VarTerm obj, Object arg) {
    return arg;
  }
  public Object visit(CompRule obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Rule obj, Object arg) {
    return arg;
  }
  /**
   * The bound name in arg0 is a string, so only the functor and the body are walked.
   */
  public Object visit(ForAll obj, Object arg) {
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    if(obj.arg2 != null) {
      obj.arg2.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Term obj, Object arg) {
    return arg;
  }
  public Object visit(Constant obj, Object arg) {
    return arg;
  }
  /**
   * Only the parameter list is walked; the name string is skipped.
   */
  public Object visit(Functor obj, Object arg) {
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
  /**
   * Visits keep, then remove, then body; arg3 is not walked.
   */
  public Object visit(SingleRule obj, Object arg) {
    if(obj.keep != null) {
      obj.keep.visit(this, arg);
    }
    if(obj.remove != null) {
      obj.remove.visit(this, arg);
    }
    if(obj.body != null) {
      obj.body.visit(this, arg);
    }
    return arg;
  }
  public Object visit(SingleParam obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    return arg;
  }
  public Object visit(BreakPoint obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Choice obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Return obj, Object arg) {
    return arg;
  }
  public Object visit(Params obj, Object arg) {
    return arg;
  }
  public Object visit(Equal obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Allocate obj, Object arg) {
    return arg;
  }
  public Object visit(Remove obj, Object arg) {
    return arg;
  }
  public Object visit(If obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
  /**
   * When the rules field is null, arg is returned without visiting anything.
   */
  public Object visit(Program obj, Object arg) {
    if(obj.rules != null) {
      obj.rules.visit(this, arg);
    }
    return arg;
  }
  public Object visit(Sequence obj, Object arg) {
    if(obj.arg0 != null) {
      obj.arg0.visit(this, arg);
    }
    if(obj.arg1 != null) {
      obj.arg1.visit(this, arg);
    }
    return arg;
  }
}
