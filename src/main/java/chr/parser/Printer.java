/*
 * Writes a CHR rule tree back out as readable rule text in an in-memory buffer, one visit method
 * per node type, and serves as the base of CodeGenerator, which reuses its buffer, print helpers
 * and CompRule traversal. Output is read with toString or written to a file with sendToFile.
 */
package chr.parser;

import chr.parser.tree.Allocate;
import chr.parser.tree.Break;
import chr.parser.tree.BreakPoint;
import chr.parser.tree.Choice;
import chr.parser.tree.CompParam;
import chr.parser.tree.CompRule;
import chr.parser.tree.Constant;
import chr.parser.tree.DefaultVisitor;
import chr.parser.tree.Equal;
import chr.parser.tree.ForAll;
import chr.parser.tree.Functor;
import chr.parser.tree.If;
import chr.parser.tree.NumTerm;
import chr.parser.tree.Remove;
import chr.parser.tree.Return;
import chr.parser.tree.Rule;
import chr.parser.tree.Sequence;
import chr.parser.tree.SingleRule;
import chr.parser.tree.VarTerm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

//+-------------------------------------------------+
//|                                                 |
//| ============================================    |
//|     General Printer for CHR Constructions       |
//| ============================================    |
//|                                                 |
//+-------------------------------------------------+
class Printer extends DefaultVisitor {

    /**
     * Renders a whole program as text, with each rule ending in ".", in the order CompRule visits
     * them.
     */
    static String execute(Rule r) {
        Printer p = new Printer();
        r.visit(p, null);
        return p.toString();
    }

    <C> void print(C x) {p.print(x);}
    void printf(String fmt, Object... args) {p.format(fmt, args);}
    void println() {p.println();}

    @Override
    public String toString() {p.flush();return b.toString();}

    /**
     * Overwrites the file with the whole buffer, encoded in the platform default charset by
     * getBytes.
     */
    public void sendToFile(File f) throws IOException {
        FileOutputStream dest = new FileOutputStream(f);
        dest.write(toString().getBytes());
        dest.close();
    }

    /**
     * Declared before the PrintStream field because field initializers run in textual order, and
     * the stream needs this buffer to exist when it is built.
     */
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    PrintStream p = new PrintStream(b);

    @Override
    public Object visit(CompRule node, Object arg) {
        // The left side is rendered before the right, so rules appear in tree order.
        node.arg0.visit(this, arg);
        node.arg1.visit(this, arg);
        return null;
    }

    @Override
    public Object visit(SingleRule node, Object arg) {
        // With no kept head the rule prints as "remove <=> body", with no removed head as "keep
        // ==> body", and with both as "keep | remove <=> body".
        if (node.keep == null) {
            node.remove.visit(this, arg);
            p.print(" <=> ");
        } else if (node.remove == null) {
            node.keep.visit(this, arg);
            p.print(" ==> ");
        } else {
            node.keep.visit(this, arg);
            p.print(" | ");
            node.remove.visit(this, arg);
            p.print(" <=> ");
        }
        node.body.visit(this, arg);
        p.println(".");
        return null;
    }

    @Override
    public Object visit(Equal node, Object arg) {
        node.arg0.visit(this, arg);
        p.print(" = ");
        node.arg1.visit(this, arg);
        return null;
    }

    @Override
    public Object visit(Sequence node, Object arg) {
        // Sequences and choices are always parenthesized, so nested groupings print unambiguously.
        p.print("(");
        node.arg0.visit(this, arg);
        p.print(" , ");
        node.arg1.visit(this, arg);
        p.print(")");
        return null;
    }

    @Override
    public Object visit(Choice node, Object arg) {
        p.print("(");
        node.arg0.visit(this, arg);
        p.print(" ; ");
        node.arg1.visit(this, arg);
        p.print(")");
        return null;
    }

    @Override
    public Object visit(Constant node, Object arg) {
        p.print(node.arg0);
        return null;
    }

    @Override
    public Object visit(NumTerm node, Object arg) {
        p.print(node.arg0);
        return null;
    }

    @Override
    public Object visit(Functor node, Object arg) {
        p.print(node.arg0);
        if (node.arg1 != null) {
            p.print("(");
            node.arg1.visit(this, arg);
            p.print(")");
        }
        return null;
    }

    @Override
    public Object visit(CompParam node, Object arg) {
        node.arg0.visit(this, arg);
        print(",");
        node.arg1.visit(this, arg);
        return null;
    }

    @Override
    public Object visit(If node, Object arg) {
        node.arg0.visit(this, arg);
        p.print(" | ");
        node.arg1.visit(this, arg);
        return null;
    }

    @Override
    public Object visit(ForAll node, Object arg) {
        // Printed as forall (name:pattern) {body}.
        p.printf("forall (%s:", node.arg0);
        node.arg1.visit(this, arg);
        p.print(") {");
        node.arg2.visit(this, arg);
        p.print("}");
        return null;
    }

    @Override
    public Object visit(VarTerm node, Object arg) {
        // Variable text comes from Util.var2String, not from the index logic used by
        // CodeGenerator.
        String s = Util.var2String(node);
        p.print(s);
        return null;
    }

    @Override
    public Object visit(Break node, Object arg) {
        p.print("break");
        return null;
    }

    @Override
    public Object visit(BreakPoint node, Object arg) {
        p.print("breakpoint {");
        node.arg0.visit(this, arg);
        p.print("}");
        return null;
    }

    @Override
    public Object visit(Return node, Object arg) {
        p.print("return");
        return null;
    }

    @Override
    public Object visit(Remove node, Object arg) {
        p.printf("remove(%s)", node.arg0);
        return null;
    }

    @Override
    public Object visit(Allocate node, Object arg) {
        p.printf("allocate(%s)", node.arg0);
        return null;
    }
}
