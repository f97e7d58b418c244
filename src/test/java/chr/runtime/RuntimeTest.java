/*
 * Exercises ChrMachine directly, without a compiled program: unification inside list terms,
 * compare, undo of bindings and store changes, search, clear, and waking a stored constraint when
 * its variable is bound. The built-in list constructors and succ_2 supply the terms. The field c
 * is a hand-written one-argument constraint used as a store entry.
 */
package chr.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;
import chr.runtime.language.Variable;

import org.junit.Test;

public class RuntimeTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh machine.
     */
    ChrMachine m = new ChrMachine();

    Constraint c = new Constraint(m, "c_1", 1) {
        public boolean run(FConstraint term) {
            m.pop();
            return false;
        }
    };

    @Test
    public void unifyBindsVariablesInsideTermsAndCompareFollowsBindings() {
        Variable x = new Variable();
        Variable y = new Variable();
        Object list = m.consList_2.evaluate(x, m.emptyList_0.evaluate());
        // compare is false while x and y are distinct unbound variables.
        assertFalse(m.compare(list, m.consList_2.evaluate(y, m.emptyList_0.evaluate())));
        // Unifying [x] with [1|y] binds x to 1 and y to the empty list, after which the two lists
        // compare equal.
        m.unify(list, m.consList_2.evaluate(1, y));
        assertTrue(m.isConsistent());
        assertEquals(1, m.deref(x));
        assertSame(m.emptyList_0.evaluate(), m.deref(y));
        assertTrue(m.compare(list, m.consList_2.evaluate(1, m.emptyList_0.evaluate())));
        assertEquals("[1]", list.toString());
    }

    @Test
    public void unifyOfDifferentValuesFails() {
        // A cons cell cannot unify with the empty list; clear resets the machine to consistent.
        m.unify(m.consList_2.evaluate(1, new Variable()), m.emptyList_0.evaluate());
        assertFalse(m.isConsistent());
        m.clear();
        assertTrue(m.isConsistent());
        m.unify(1, 2);
        assertFalse(m.isConsistent());
    }

    @Test
    public void undoRestoresBindingsAndStore() {
        Variable x = new Variable();
        FConstraint kept = new FConstraint(c, x);
        m.insert(kept);
        // initUndo sets the point undo returns to: the binding, the removal, the insertion and the
        // failed unify after it are all rolled back.
        m.initUndo();
        m.unify(x, 1);
        m.remove(kept);
        m.insert(new FConstraint(c, 2));
        m.unify(1, 2);
        m.undo();
        assertTrue(m.isConsistent());
        assertNull(x.getValue());
        // kept is again the first and only stored term of c.
        assertSame(kept, c.firstTerm());
        assertNull(kept.next());
        assertEquals(1, c.storeSize());
    }

    @Test
    public void searchReportsNoSolutionWhenSolveFails() {
        // A solve_0 whose run makes the store inconsistent; the observer fails the test if search
        // reports a solution anyway.
        new Constraint(m, "solve_0", 0) {
            public boolean run(FConstraint term) {
                m.unify(1, 2);
                return false;
            }
        };
        m.registerObserver(e -> fail("inconsistent store reported"));
        m.search();
    }

    @Test
    public void clearEmptiesTheStack() {
        Variable y = new Variable();
        // clear drops this pending goal, so only the second succ runs and y becomes 2.
        m.apply(m.succ_2, 1, new Variable());
        m.clear();
        m.apply(m.succ_2, 1, y);
        m.solve();
        assertEquals(2, m.deref(y));
    }

    @Test
    public void bindingWakesAStoredConstraint() {
        Variable x = new Variable();
        Variable y = new Variable();
        // With x unbound, succ stays in the store; binding x to 3 wakes it, y becomes 4 and the
        // entry is removed.
        m.apply(m.succ_2, x, y);
        m.solve();
        assertEquals(1, m.succ_2.storeSize());
        m.unify(x, 3);
        m.solve();
        assertEquals(4, m.deref(y));
        assertEquals(0, m.succ_2.storeSize());
    }
}
