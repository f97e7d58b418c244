/*
 * Encodes boolean constraints as handlers for the ChrMachine runtime: and_3, or_3 and not_2
 * propagate known 0/1 values through gates, binary_1 marks a variable that must take 0 or 1, and
 * range_3 with the genChoice helpers builds two-way choices. Each handler pops its arguments, then
 * either pushes replacement values and goals back onto the machine's stack and returns true, or
 * stores its term in the passive store and returns false. solve_0 turns stored binary_1 and
 * range_3 terms into choice_2 alternatives, and binary_1 and range_3 branch at once only if a
 * solve_0 term is already stored. The arg, local, removeTerm and keepTerm fields are scratch slots
 * shared by all handlers.
 */
package Samples;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;
import chr.runtime.language.Variable;

class BooleanLogic extends ChrMachine {
  
  /**
   * Scratch slots for popped arguments, shared by every handler; each run overwrites the ones it
   * uses, so their values hold only until the next handler runs.
   */
  Object arg0;
  Object arg1;
  Object arg2;
  Object arg3;
  Object arg4;
  Object arg5;
  Object arg6;
  Object arg7;
  
  /**
   * Scratch slots for arguments copied out of stored terms in solve_0 and for the fresh variable
   * made in range_3 and solve_0.
   */
  Object local0;
  Object local1;
  Object local2;
  Object local3;
  Object local4;
  Object local5;
  Object local6;
  Object local7;
  
  
  /**
   * Stored terms matched by a rule head: removeTerm slots hold terms the rule deletes.
   */
  FConstraint removeTerm0;
  FConstraint removeTerm1;
  FConstraint removeTerm2;
  FConstraint removeTerm3;
  FConstraint removeTerm4;
  FConstraint removeTerm5;
  FConstraint removeTerm6;
  FConstraint removeTerm7;
  
  /**
   * keepTerm slots hold stored terms a rule only reads and locks.
   */
  FConstraint keepTerm0;
  FConstraint keepTerm1;
  FConstraint keepTerm2;
  FConstraint keepTerm3;
  FConstraint keepTerm4;
  FConstraint keepTerm5;
  FConstraint keepTerm6;
  FConstraint keepTerm7;
  
  
  
  /**
   * Handles binary_1(X): a bound X needs nothing more, an unbound X is split into X = 1 or X = 0
   * when solving has started, and otherwise the term waits in the store.
   */
  Constraint binary_1 = new Constraint(this, "binary_1", 1) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       
       // Simpagation rule head
       if (ground_1.evaluate(arg0) == Boolean.TRUE) {
          push(true_0);
          return true;
       } else {
          // Branching happens only when a solve_0 term is stored; the alternatives are the goals
          // from genChoice0_1 (value 1 against arg0) and genChoice1_1 (value 0 against arg0).
          removeTerm0 = solve_0.firstTerm();
          if (removeTerm0 != null) {
             // keep removed term locked
             removeTerm0.lock();
             apply( choice_2, genChoice0_1.evaluate(arg0), genChoice1_1.evaluate(arg0) );
             // The term removed here is the stored solve_0 term, not a binary_1 term.
             remove(removeTerm0);
             return true;
          }
       }
       // insert passive term
       if (term != null) {
          insert(term);
       } else {
          insert(new FConstraint(binary_1, arg0));
       }
       return false;
    }
  };
  
  
  
  
  /**
   * Builds the second alternative of a range_3 split: pushes a range_3 goal over arg0, arg1 and
   * arg3, then a succ_2 goal over arg1 and arg2, and returns true so nothing is stored.
   */
  Constraint genChoice3_4 = new Constraint(this, "genChoice3_4", 4) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       arg1 = deref(pop());
       arg2 = deref(pop());
       arg3 = deref(pop());
       
       // Serial Rule 1
       push(arg0);
       push(arg1);
       push(arg3);
       push(range_3); // 3
       push(arg1);
       push(arg2);
       push(succ_2); // 2
       
       return true;
    }
  };
  
  
  
  
  /**
   * Builds the goal eq over 0 and arg0, pushed as value, value, eq; binary_1 and solve_0 use it as
   * the alternative where the variable is 0.
   */
  Constraint genChoice1_1 = new Constraint(this, "genChoice1_1", 1) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       
       // Serial Rule 1
       push(const0); // 0
       push(arg0);
       push(eq); // 2
       
       return true;
    }
  };
  
  /**
   * Read only when a handler runs, after construction, so declaring it below the handlers that use
   * it is fine.
   */
  Object const0 = 0;
  
  
  
  /**
   * Counterpart of genChoice1_1 that builds eq over 1 and arg0, the alternative where the variable
   * is 1.
   */
  Constraint genChoice0_1 = new Constraint(this, "genChoice0_1", 1) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       
       // Serial Rule 1
       push(const1); // 0
       push(arg0);
       push(eq); // 2
       
       return true;
    }
  };
  
  Object const1 = 1;
  
  /**
   * Builds eq over arg0 and arg1; range_3 and solve_0 use it as the first alternative of a range
   * split.
   */
  Constraint genChoice2_2 = new Constraint(this, "genChoice2_2", 2) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       arg1 = deref(pop());
       
       // Serial Rule 1
       push(arg0);
       push(arg1);
       push(eq); // 2
       
       return true;
    }
  };
  
  
  
  
  /**
   * Handles range_3 with arguments arg0, arg1, arg2, branching only when a solve_0 term is stored.
   */
  Constraint range_3 = new Constraint(this, "range_3", 3) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       arg1 = deref(pop());
       arg2 = deref(pop());
       
       // Simprule head
       keepTerm0 = solve_0.firstTerm();
       while (keepTerm0 != null) {
          keepTerm0.lock();
          // When arg2 equals arg1, eq over arg1 and arg0 is pushed and the locked solve_0 term is
          // left locked; otherwise the lock is released before the next solve_0 term is tried.
          if (compare(arg2, arg1)) {
             push(arg1);
             push(arg0);
             push(eq); // 2
             return true;
          }
          else keepTerm0.unlock();
          keepTerm0 = keepTerm0.next();
       }
       
       
       // Hybrid rule
       keepTerm0 = solve_0.firstTerm();
       if (keepTerm0 != null) {
          keepTerm0.lock();
          // Fresh variable handed to genChoice3_4 as its second argument.
          local3 = new Variable();
          // Branches between eq over arg1 and arg0 and the goals built by genChoice3_4.
          apply( choice_2, genChoice2_2.evaluate(arg1, arg0), genChoice3_4.evaluate(arg2, local3, arg1, arg0) );
          return true;
       }
       
       // insert passive term
       if (term != null) {
          insert(term);
       } else {
          insert(new FConstraint(range_3, arg0, arg1, arg2));
       }
       return false;
    }
  };
  
  
  
  
  /**
   * Keeps arg0 and arg1 complementary: once either is 0 or 1 the other is set to the opposite
   * value, e.g. arg0 = 0 pushes eq over 1 and arg1.
   */
  Constraint not_2 = new Constraint(this, "not_2", 2) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       arg1 = deref(pop());
       
       // Serial Rule 1
       if (compare(arg0, const0)) {
          push(const1); // 0
          push(arg1);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 2
       else if (compare(arg1, const0)) {
          push(const1); // 0
          push(arg0);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 3
       else if (compare(arg0, const1)) {
          push(const0); // 0
          push(arg1);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 4
       else if (compare(arg1, const1)) {
          push(const0); // 0
          push(arg0);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 5
       else if (compare(arg1, arg0)) {
          push(false_0); // 0
          return true;
       }
       
       
       // insert passive term
       if (term != null) {
          insert(term);
       } else {
          insert(new FConstraint(not_2, arg0, arg1));
       }
       return false;
    }
  };
  
  
  
  
  /**
   * Starts the branching phase: turns the first stored binary_1 term into a choice, resolves
   * range_3 terms whose last two arguments match, and splits every other range_3 term.
   */
  Constraint solve_0 = new Constraint(this, "solve_0", 0) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       // Check for apply rule #1
       removeTerm1 = binary_1.firstTerm();
       if (removeTerm1 != null) {
          // keep removed term locked
          removeTerm1.lock();
          local0 = removeTerm1.args[0];
          
          apply( choice_2, genChoice0_1.evaluate(local0), genChoice1_1.evaluate(local0) );
          remove(removeTerm1);
          return true;
       }
       // Check for apply rule #2
       removeTerm1 = range_3.firstTerm();
       while (removeTerm1 != null) {
          // keep removed term locked
          removeTerm1.lock();
          local0 = removeTerm1.args[0];
          local1 = removeTerm1.args[1];
          local2 = removeTerm1.args[2];
          
          
          // Matching last two arguments leave a single value, so eq over local1 and local0
          // replaces the term and the loop moves on.
          if (compare(local2, local1)) {
             push(local1);
             push(local0);
             push(eq); // 2
             remove(removeTerm1);
             // continue loop
          }
          removeTerm1.unlock();
          removeTerm1 = removeTerm1.next();
       }
       
       // Check for apply rule #3
       removeTerm1 = range_3.firstTerm();
       while (removeTerm1 != null) {
          // keep removed term locked
          removeTerm1.lock();
          local0 = removeTerm1.args[0];
          local1 = removeTerm1.args[1];
          local2 = removeTerm1.args[2];
          
          local3 = new Variable();
          
          apply( choice_2, genChoice2_2.evaluate(local1, local0), genChoice3_4.evaluate(local2, local3, local1, local0) );
          remove(removeTerm1);
          removeTerm1.unlock();
          removeTerm1 = removeTerm1.next();
       }
       
       // insert passive term
       if (term != null) {
          insert(term);
       } else {
          insert(new FConstraint(solve_0));
       }
       return false;
    }
  };
  
  
  
  
  /**
   * Propagates arg2 = arg0 or arg1: a 1 on either input gives arg2 = 1, a 0 on one input makes
   * arg2 equal the other, equal inputs make arg2 equal them, e.g. arg1 = 0 pushes eq over arg0 and
   * arg2.
   */
  Constraint or_3 = new Constraint(this, "or_3", 3) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       arg1 = deref(pop());
       arg2 = deref(pop());
       
       // Serial Rule 1
       if (compare(arg1, const1)) {
          push(const1); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 2
       else if (compare(arg0, const1)) {
          push(const1); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 3
       else if (compare(arg1, const0)) {
          push(arg0); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 4
       else if (compare(arg0, const0)) {
          push(arg1); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 5
       else if (compare(arg1, arg0)) {
          push(arg2); // 0
          push(arg0);
          push(eq); // 2
          return true;
       }
       
       
       
       // Serial Rule 6
       else if (compare(arg2, const0)) {
          push(const0); // 0
          push(arg1);
          push(eq); // 2
          push(const0);
          push(arg0);
          push(eq);
          return true;
       }
       
       
       // insert passive term
       if (term != null) {
          insert(term);
       } else {
          insert(new FConstraint(or_3, arg0, arg1, arg2));
       }
       return false;
    }
  };
  
  
  
  
  /**
   * Propagates arg2 = arg0 and arg1: a 0 on either input gives arg2 = 0, equal inputs make arg2
   * equal them, and a 1 on one input makes arg2 equal the other, e.g. arg0 = 1 pushes eq over arg2
   * and arg1.
   */
  Constraint and_3 = new Constraint(this, "and_3", 3) {
    
    public boolean run(FConstraint term) {
       countConstraint();
       
       arg0 = deref(pop());
       arg1 = deref(pop());
       arg2 = deref(pop());
       
       // Serial Rule 1
       if (compare(arg0, const0)) {
          push(const0); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 2
       else if (compare(arg1, const0)) {
          push(const0); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 3
       else if (compare(arg1, arg0)) {
          push(arg0); // 0
          push(arg2);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 4
       else if (compare(arg0, const1)) {
          push(arg2); // 0
          push(arg1);
          push(eq); // 2
          return true;
       }
       
       
       // Serial Rule 5
       else if (compare(arg1, const1)) {
          push(arg2); // 0
          push(arg0);
          push(eq); // 2
          return true;
       }
       
       
       
       // Serial Rule 6
       else if (compare(arg2, const1)) {
          push(const1); // 0
          push(arg1);
          push(eq); // 2
          push(const1);
          push(arg0);
          push(eq);
          return true;
       }
       
       
       // insert passive term
       if (term != null) {
          insert(term);
       } else {
          insert(new FConstraint(and_3, arg0, arg1, arg2));
       }
       return false;
    }
  };
  
  
}
