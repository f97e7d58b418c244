/*
 * Translates the rewritten rule tree into the Java source of a class that extends ChrMachine,
 * built up in the buffer inherited from Printer. generateCode writes the package, imports and
 * scratch fields, then visits the tree: Printer's CompRule handling reaches each SingleRule, which
 * emits a Constraint object with a run method plus a public entry method. A rule body goes through
 * bodyGenerator, which emits pushes, loops and labeled blocks; guards go through guardGenerator as
 * one boolean expression; terms go through termGenerator as nested evaluate calls. Numbers met as
 * terms are pooled in constantTable and declared after the rules. Statement and term nodes visited
 * on the generator itself throw.
 */
package chr.parser;

import chr.parser.tree.Allocate;
import chr.parser.tree.Break;
import chr.parser.tree.BreakPoint;
import chr.parser.tree.Choice;
import chr.parser.tree.CompParam;
import chr.parser.tree.Constant;
import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.Equal;
import chr.parser.tree.ForAll;
import chr.parser.tree.Functor;
import chr.parser.tree.If;
import chr.parser.tree.NumTerm;
import chr.parser.tree.Params;
import chr.parser.tree.Remove;
import chr.parser.tree.Return;
import chr.parser.tree.Rule;
import chr.parser.tree.Sequence;
import chr.parser.tree.SingleParam;
import chr.parser.tree.SingleRule;
import chr.parser.tree.Term;
import chr.parser.tree.VarTerm;
import chr.parser.tree.Visitor;

import java.util.Vector;

class CodeGenerator extends Printer {

    /**
     * Renders a rule tree as bare rule code, with no package, imports, class header or constant
     * pool fields; starting at indent 2 pads every line by four spaces, and the final nl(-2)
     * restores the level.
     */
    static String execute(Rule r) {
        CodeGenerator p = new CodeGenerator();
        p.nl(+2);
        r.visit(p, null);
        p.nl(-2);
        return p.toString();
    }

    String packageName; // null for no package name

    void packageName(String s) {
        packageName = s;
    }

    /**
     * Printed verbatim after "class" in the header, so it must be set before generateCode.
     */
    String className;

    void className(String s) {
        className = s;
    }

    /**
     * The order matters: the constant pool is written after the rules because constantTable is
     * only filled while the rules are visited. packageName and className must be set first.
     */
    void generateCode(Rule r) {
        if (packageName != null) {
            printf("package %s;", packageName);
            nl(0);
            nl(0);
        }
        printf("import chr.runtime.*;");
        nl(0);
        printf("import chr.runtime.builtin.*;");
        nl(0);
        printf("import chr.runtime.language.*;");
        nl(0);
        printf("import chr.runtime.util.*;");
        nl(0);
        printf("import java.util.*;");
        nl(0);
        nl(0);
        printf("class %s extends ChrMachine {", className);
        nl(+2);
        // Twenty scratch fields in each of four groups; the run method of each constraint writes
        // its arguments into A0, A1 and so on, one per popped value.
        printf("Object A0,A1,A2,A3,A4,A5,A6,A7,A8,A9,A10,A11,A12,A13,A14,A15,A16,A17,A18,A19;");
        nl(0);
        printf("Object V0,V1,V2,V3,V4,V5,V6,V7,V8,V9,V10,V11,V12,V13,V14,V15,V16,V17,V18,V19;");
        nl(0);
        printf("FConstraint tR0,tR1,tR2,tR3,tR4,tR5,tR6,tR7,tR8,tR9,tR10,tR11,tR12,tR13,tR14,tR15,tR16,tR17,tR18,tR19;");
        nl(0);
        printf("FConstraint tK0,tK1,tK2,tK3,tK4,tK5,tK6,tK7,tK8,tK9,tK10,tK11,tK12,tK13,tK14,tK15,tK16,tK17,tK18,tK19;");
        nl(0);
        nl(0);
        r.visit(this, null);
        makeConstantPool();
        nl(-2);
        printf("}");
        nl(0);
        nl(0);
    }

    /**
     * Nesting depth; each level is two spaces of padding.
     */
    int indent = 0;

    /**
     * The newline comes first and the change second, so delta only affects the line that follows:
     * nl(+1) after "{" indents the block's first line, and nl(-1) before "}" pulls the brace back.
     * A negative indent prints no padding.
     */
    void nl(int delta) {
        p.println();
        indent += delta;
        for (int i = 0; i < indent; i++) {
            print("  ");
        }
    }

    /**
     * Emits the statements of a rule body. Goals become push calls onto the machine stack, and
     * control nodes become Java if, while, labeled blocks and return.
     */
    Visitor bodyGenerator = new DefaultVisitor() {
        // Constraints Body

        // Terms of the ForAll loops that enclose the code being generated, outermost first.
        Vector<String> loops = new Vector<String>();

        @Override
        public Object visit(Functor node, Object arg) {
            // Arguments are pushed last to first, so the first argument ends up directly under the
            // name. For f(X,Y) this emits push(Y); push(X); push(f); and the run method's pops
            // then give A0 = X and A1 = Y.
            Vector<Term> elements = toVector(node.arg1);
            for (int n = elements.size() - 1; n >= 0; n--) {
                printf("push(");
                elements.elementAt(n).visit(termGenerator, arg);
                printf(");");
                nl(0);
            }
            printf("push(%s);", node.arg0);
            nl(0);
            return null;
        }

        @Override
        public Object visit(VarTerm node, Object arg) {
            // A non-negative index is appended to the name, so name V with index 3 prints V3; a
            // negative index prints the bare name.
            if (node.arg1 >= 0) {
                p.printf("%s%d", node.arg0, node.arg1);
            } else {
                p.print(node.arg0);
            }
            return null;
        }

        @Override
        public Object visit(NumTerm node, Object arg) {
            p.print(node.arg0);
            return null;
        }

        @Override
        public Object visit(Constant node, Object arg) {
            p.print(node.arg0);
            return null;
        }

        @Override
        public Object visit(Allocate node, Object arg) {
            // Binds the named field to a new unbound Variable.
            p.printf("%s = new Variable();", node.arg0);
            return null;
        }

        @Override
        public Object visit(Return node, Object arg) {
            // The terms of the enclosing loops are unlocked first, so they stay in the store.
            for (String t : loops) {
                // Every open loop is unlocked, not only the innermost one, because return leaves
                // all of them at once.
                p.printf("%s.unlock();", t);
                nl(0);
            }
            p.print("return true;");
            return null;
        }

        @Override
        public Object visit(Remove node, Object arg) {
            p.printf("remove(%s);", node.arg0);
            return null;
        }

        @Override
        public Object visit(BreakPoint node, Object arg) {
            // Each block gets a fresh number, never reset, so labels stay distinct across the whole
            // generated class. While the block is emitted it is the current one, so every Break
            // inside it, after any nested block, names this label.
            int enclosing = currentRemovePoint;
            currentRemovePoint = removePoints++;
            p.printf("removePoints%d: {", currentRemovePoint);
            nl(+1);
            node.arg0.visit(this, arg);
            nl(-1);
            print("}");
            currentRemovePoint = enclosing;
            return null;
        }

        @Override
        public Object visit(Break node, Object arg) {
            printf("break removePoints%d;", currentRemovePoint);
            return null;
        }

        @Override
        public Object visit(Sequence node, Object arg) {
            // Goals go onto the execution stack, so consecutive goals are pushed last goal first
            // and run left to right; other statements keep their order.
            boolean goals = isGoal(node);
            (goals ? node.arg1 : node.arg0).visit(this, null);
            // Example: (f(X), g(Y)) emits g's pushes before f's, leaving f on top to run first;
            // (if ..., f(X)) keeps its order because the If makes the sequence a non-goal.
            nl(0);
            (goals ? node.arg0 : node.arg1).visit(this, null);
            return null;
        }

        @Override
        public Object visit(Choice node, Object arg) {
            // Unlike a call, a choice is not pushed: both alternatives are written as term
            // expressions and passed straight to apply.
            p.print("apply(choice_2,");
            node.arg0.visit(termGenerator, null);
            p.print(",");
            node.arg1.visit(termGenerator, null);
            p.print(");");
            return null;
        }

        @Override
        public Object visit(If node, Object arg) {
            p.printf("if (");
            // The guard becomes a single boolean expression, and the body is generated recursively
            // inside the braces.
            node.arg0.visit(guardGenerator, null);
            p.print(") {");
            nl(+1);
            node.arg1.visit(bodyGenerator, null);
            nl(-1);
            p.print("}");
            nl(0);
            return null;
        }

        @Override
        public Object visit(ForAll node, Object arg) {
            // arg0 names the loop variable, and arg1 is the pattern whose functor name gives the
            // collection to walk via firstTerm and next.
            p.printf("%s = %s.firstTerm();", node.arg0, node.arg1.arg0);
            nl(0);
            p.printf("while (%s!=null) {", node.arg0);
            nl(+1);
            // The current term stays locked while the body runs; it is released either by the tail
            // below or by a Return inside the body.
            p.printf("%s.lock();", node.arg0);
            nl(0);
            Vector<Term> arguments = toVector(node.arg1.arg1);
            for (int x = 0; x < arguments.size(); x++) {
                // Each pattern argument becomes an assignment target. For pattern f(X,Y) with loop
                // variable t, this gives X = t.args[0]; and Y = t.args[1];
                arguments.elementAt(x).visit(this, arg);
                printf(" = %s.args[%d];", node.arg0, x);
                nl(0);
            }
            // The loop stays on the stack only while its own body is generated, so a Return nested
            // deeper unlocks exactly the loops around it.
            loops.add(node.arg0);
            node.arg2.visit(bodyGenerator, null);
            loops.remove(loops.size() - 1);
            // The unlock-and-advance tail is only written when Util.allwaysEscapes reports that
            // the body can fall through.
            if (!Util.allwaysEscapes(node.arg2)) {
                nl(0);
                p.printf("%s.unlock();", node.arg0);
                nl(0);
                p.printf("%s = %s.next();", node.arg0, node.arg0);
            }
            nl(-1);
            p.print("}");
            nl(0);
            return null;
        }

        @Override
        public Object visit(Equal node, Object arg) {
            // The same reverse order as a call: the right side goes in first, then the left, then
            // eq on top, so the left operand sits directly under eq.
            p.print("push(");
            node.arg1.visit(termGenerator, arg);
            p.print(");");
            nl(0);
            p.print("push(");
            node.arg0.visit(termGenerator, arg);
            p.print(");");
            nl(0);
            p.printf("push(eq);");
            nl(0);
            return null;
        }
    };
    /**
     * Builds one boolean Java expression for an If condition.
     */
    Visitor guardGenerator = new DefaultVisitor() {
        // Constraints Guard

        @Override
        public Object visit(Functor node, Object arg) {
            // A test is true only when evaluate returns the Boolean.TRUE instance itself, since ==
            // compares identity. Arguments go through termGenerator, so numbers inside them are
            // pooled, e.g. p.evaluate(X1,const0)==Boolean.TRUE.
            printf("%s.evaluate(", node.arg0);
            if (node.arg1 != null) {
                Vector<Term> elements = toVector(node.arg1);
                for (int n = 0; n < elements.size(); n++) {
                    if (n > 0) {
                        print(",");
                    }
                    elements.elementAt(n).visit(termGenerator, arg);
                }
            }
            print(")==Boolean.TRUE");
            return null;
        }

        @Override
        public Object visit(VarTerm node, Object arg) {
            if (node.arg1 >= 0) {
                p.printf("%s%d", node.arg0, node.arg1);
            } else {
                p.print(node.arg0);
            }
            return null;
        }

        @Override
        public Object visit(NumTerm node, Object arg) {
            // A number standing directly in the guard is printed literally here, not pooled as
            // termGenerator would do.
            p.print(node.arg0);
            return null;
        }

        @Override
        public Object visit(Constant node, Object arg) {
            p.print(node.arg0);
            return null;
        }

        @Override
        public Object visit(Sequence node, Object arg) {
            // A conjunction becomes &&, so the tests run left to right and stop at the first false
            // one.
            node.arg0.visit(this, null);
            p.print(" && ");
            node.arg1.visit(this, null);
            return null;
        }

        @Override
        public Object visit(Equal node, Object arg) {
            p.print("compare(");
            node.arg0.visit(termGenerator, arg);
            p.print(",");
            node.arg1.visit(termGenerator, arg);
            p.print(")");
            return null;
        }
    };
    /**
     * Builds a Java value expression, nesting one evaluate call per functor.
     */
    Visitor termGenerator = new DefaultVisitor() {
        // Constraints Term

        @Override
        public Object visit(Functor node, Object arg) {
            printf("%s.evaluate(", node.arg0);
            if (node.arg1 != null) {
                Vector<Term> elements = toVector(node.arg1);
                for (int n = 0; n < elements.size(); n++) {
                    if (n > 0) {
                        print(",");
                    }
                    elements.elementAt(n).visit(this, arg);
                }
            }
            print(")");
            return null;
        }

        @Override
        public Object visit(VarTerm node, Object arg) {
            if (node.arg1 >= 0) {
                p.printf("%s%d", node.arg0, node.arg1);
            } else {
                p.print(node.arg0);
            }
            return null;
        }

        @Override
        public Object visit(Constant node, Object arg) {
            print(node.arg0);
            return null;
        }

        @Override
        public Object visit(NumTerm node, Object arg) {
            // Equal texts share one slot. For example, "3" gets const0, "5" gets const1, and "3"
            // again reuses const0.
            String val = node.arg0;
            int position = constantTable.indexOf(val);
            if (position < 0) {
                position = constantTable.size();
                constantTable.add(val);
            }
            printf("const%d", position);
            return null;
        }

        @Override
        public Object visit(Sequence node, Object arg) {
            // A sequence used as a term is passed as two values to sequencer.evaluate, in source
            // order.
            print("sequencer.evaluate(");
            node.arg0.visit(this, null);
            p.print(" , ");
            node.arg1.visit(this, null);
            print(")");
            return null;
        }

        @Override
        public Object visit(Equal node, Object arg) {
            p.print("eq.evaluate(");
            node.arg0.visit(termGenerator, arg);
            p.print(",");
            node.arg1.visit(termGenerator, arg);
            p.print(")");
            return null;
        }
    };

    /**
     * True for a goal that is pushed (a call, = or ;), or a sequence of such goals.
     */
    static boolean isGoal(Term t) {
        // Goal status is checked through every nesting level: (f, (g, X=Y)) is a goal, but (f, if
        // ...) is not.
        if (t instanceof Sequence)
            return isGoal(((Sequence) t).arg0) && isGoal(((Sequence) t).arg1);
        return t instanceof Functor || t instanceof Equal || t instanceof Choice;
    }

    /**
     * Error is unchecked, so the visit methods that call this need no throws clause.
     */
    void error() {
        throw new Error("Erro de Chamada a Metodo");
    }

    /**
     * On the generator itself only rules and parameter lists are handled; statements and terms
     * must be reached through the three inner generators, so reaching one here stops generation.
     */
    @Override
    public Object visit(Sequence node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(Choice node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(If node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(SingleParam obj, Object arg) {
        // arg must be the Vector created by toVector; each single parameter appends its term.
        Vector<Term> v = ((Vector<Term>) arg);
        v.addElement(obj.arg0);
        return null;
    }

    @Override
    public Object visit(CompParam obj, Object arg) {
        // The left side is visited first, so the vector keeps the source order of the parameters.
        obj.arg0.visit(this, arg);
        return obj.arg1.visit(this, arg);
    }

    /**
     * A null parameter list, as in a zero-argument constraint, yields an empty vector.
     */
    Vector<Term> toVector(Params p) {
        Vector novo = new Vector<Term>();
        if (p != null) {
            p.visit(this, novo);
        }
        return novo;
    }

    @Override
    public Object visit(ForAll node, Object arg) {
        error();
        return null;
    }

    /**
     * Label number of the innermost BreakPoint being emitted; Break reads it.
     */
    int currentRemovePoint = 0;

    /**
     * Next unused label number. It is never reset, so labels stay distinct across all rules of one
     * generator.
     */
    int removePoints = 0;

    @Override
    public Object visit(Break node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(BreakPoint node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(Remove node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(Allocate node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(Return node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(SingleRule node, Object arg) {
        // keep must hold a Functor; its name and arity define the constraint, and the cast fails
        // for anything else.
        Functor func = (Functor) node.keep;
        Vector<Term> elements = toVector(func.arg1);
        printf("Constraint %s = new Constraint(this,\"%s\",%d) {", func.arg0, func.arg0, elements.size());
        nl(+1);
        print("public boolean run(FConstraint term) {");
        nl(+1);
        print("countConstraint();");
        nl(0);
        // Pops one value per argument into A0, A1 and so on in order, matching the reverse pushes
        // emitted for calls.
        for (int n = 0; n < elements.size(); n++) {
            printf("A%d = deref(pop());", n);
            nl(0);
        }
        node.body.visit(bodyGenerator, arg);
        // When the body can fall through, the constraint is stored: the term passed to run is
        // reinserted if there is one, otherwise a new one is built, e.g. insert(new
        // FConstraint(f,A0,A1)); for f/2, and run returns false.
        if (!Util.allwaysEscapes(node.body)) {
            nl(0);
            printf("if (term!=null)");
            nl(+1);
            printf("insert(term);");
            nl(-1);
            printf("else");
            nl(+1);
            printf("insert(new FConstraint(%s", func.arg0);
            for (int n = 0; n < elements.size(); n++) {
                printf(",A%d", n);
            }
            printf("));");
            nl(-1);
            printf("return false;");
            nl(0);
        }
        nl(-1);
        p.print("}");
        nl(-1);
        p.print("};");
        nl(0);
        nl(0);

        // The entry method takes p0 to pN-1, with commas between them only, so a zero-arity
        // constraint gets f().
        printf("public void %s(", func.arg0);
        for (int i = 0; i < elements.size(); i++) {
            printf("Object p%d", i);
            if (i != elements.size() - 1) {
                print(", ");
            }
        }
        print(") {");
        nl(+1);
        // this.f names the Constraint field emitted above; a field and a method may share a name
        // in Java.
        printf("this.apply(this.%s", func.arg0);
        for (int i = 0; i < elements.size(); i++) {
            printf(", p%d", i);
        }
        print(");");
        nl(-1);
        print("}");
        nl(0);
        nl(0);
        return null;
    }

    @Override
    public Object visit(Equal node, Object arg) {
        error();
        return null;
    }

    @Override
    public Object visit(Functor node, Object arg) {
        error();
        return null;
    }

    /**
     * Numeric literal texts in first-seen order; an index i is emitted as the field const i.
     */
    Vector<String> constantTable = new Vector<String>();

    /**
     * Declares one field per pooled literal, with the literal text as its initializer.
     */
    void makeConstantPool() {
        for (int i = 0; i < constantTable.size(); i++) {
            printf("Object const%s = %s;", i, constantTable.elementAt(i));
            nl(0);
        }
    }

    @Override
    public Object visit(NumTerm node, Object arg) {
        error();
        return null;
    }
}
