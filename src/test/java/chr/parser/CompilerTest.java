/*
 * Compiles CHR programs end to end and checks how the generated machines behave. machine writes
 * the source to the temporary folder and runs Main with -c to produce a Java file. It then
 * compiles that file with the system Java compiler, loads the class in a new class loader and
 * instantiates it as a ChrMachine. Most tests apply constraints, call solve or search and assert
 * on bindings, printed output or store sizes. run instead starts Main in a child JVM, so exit
 * status and level options can be checked as a command-line user sees them.
 */
package chr.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static Samples.SamplesTest.output;

import chr.runtime.ChrMachine;
import chr.runtime.language.Variable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompilerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * max binds Z to the larger of X and Y through two guarded rules, main writes max(1799, 139),
     * and go writes 1 then 2 to show body order.
     */
    static final String MAX = "% the rules of Samples/max.java\n"
            + "main <=> max(1799, 139, X), write(X).\n"
            + "max(X, Y, Z) <=> le(X, Y) | Z = Y.\n"
            + "max(X, Y, Z) <=> le(Y, X) | Z = X.\n"
            + "go <=> write(1), write(2).\n";

    /**
     * A sieve: range(2, N) adds prime(2) to prime(N), and the simpagation rule keeps prime(X)
     * while removing any prime(Y) with Y divisible by X.
     */
    static final String PRIME = "prime(X) \\ prime(Y) <=> mod(Y, X) = 0 | true.\n"
            + "range(X, X) <=> prime(X).\n"
            + "range(X, Y) <=> prime(X), range(sum(X, 1), Y).\n";

    /** The classes the compiler and the runtime are loaded from. */
    static String classPath() {
        // The code-source locations of Main and of java_cup's Symbol, joined by the platform path
        // separator, form the classpath for compiling and for running the generated code.
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().getPath()) + File.pathSeparator
                + new File(java_cup.runtime.Symbol.class.getProtectionDomain().getCodeSource().getLocation().getPath());
    }

    /** Writes NAME.chr, compiles it with Main, compiles the Java it writes and returns a new machine of it. */
    ChrMachine machine(String name, String program) throws Exception {
        File base = new File(tmp.getRoot(), name);
        Files.write(new File(base + ".chr").toPath(), program.getBytes());
        // compilationLevel is static and so shared across tests; it is set before each compile so
        // a value left by another test does not carry over.
        Main.compilationLevel = 6;
        // The name given after -c is the class name loaded below.
        Main.main(new String[] {"-c", name, base.getPath()});
        // javac returns 0 on success; the class file goes to the folder root, which is where the
        // loader looks.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", classPath(),
                "-d", tmp.getRoot().getPath(), base + ".java"));
        // The test's own loader is the parent, so ChrMachine resolves to the same class and the
        // cast below works.
        URLClassLoader loader = new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()}, getClass().getClassLoader());
        Constructor<?> c = loader.loadClass(name).getDeclaredConstructor();
        // Allows the constructor to be called even if it is not public.
        c.setAccessible(true);
        return (ChrMachine) c.newInstance();
    }

    /** Runs the compiler in a child JVM, as its users do; returns its output and exit status. */
    String run(String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", classPath(), "chr.parser.Main"));
        cmd.addAll(Arrays.asList(args));
        // The working directory is the temporary folder so relative file names resolve there;
        // stderr is merged so error messages appear in the returned text.
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        // The output is read to end of stream before waitFor, so the child cannot block on a full
        // pipe.
        for (int c = in.read(); c >= 0; c = in.read())
            b.write(c);
        return b.toString() + "exit " + p.waitFor();
    }

    @Test
    public void maxBindsTheLargerValue() throws Exception {
        ChrMachine m = machine("Max", MAX);
        Variable z = new Variable();
        // Constraints are looked up by name and arity, as in max_3.
        m.apply(m.getConstraint("max_3"), 1799, 139, z);
        m.solve();
        assertEquals(1799, m.deref(z));
    }

    @Test
    public void bodyGoalsRunLeftToRight() throws Exception {
        ChrMachine m = machine("Max", MAX);
        m.apply(m.getConstraint("main_0"));
        assertEquals("1799\n", output(m::solve));
        m.apply(m.getConstraint("go_0"));
        assertEquals("1\n2\n", output(m::solve));
    }

    @Test
    public void searchNotifiesEachAlternative() throws Exception {
        // ; separates alternatives that search tries in turn.
        ChrMachine m = machine("Choose", "p(X) <=> X = 1 ; X = 2.\n");
        final Variable x = new Variable();
        final List<Object> found = new ArrayList<Object>();
        // The observer records x's value each time search reaches a solution.
        m.registerObserver(e -> found.add(m.deref(x)));
        m.apply(m.getConstraint("p_1"), x);
        m.solve();
        m.search();
        assertEquals(Arrays.asList(1, 2), found);
    }

    @Test
    public void nestedChoicesAndSequencesAreLifted() throws Exception {
        ChrMachine m = machine("C", "r(X) <=> X = 1 ; X = 2 ; X = 3 ; X = 4.\n"
                + "p(X) <=> X = 1, write(\"one\") ; X = 2, write(\"two\") ; X = 3.\n");
        final Variable x = new Variable();
        m.registerObserver(e -> System.out.println("found " + m.deref(x)));
        m.apply(m.getConstraint("r_1"), x);
        m.solve();
        assertEquals("found 1\nfound 2\nfound 3\nfound 4\n", output(m::search));
        m.apply(m.getConstraint("p_1"), x);
        m.solve();
        // Each write inside an alternative prints before that alternative's solution is reported;
        // the third alternative writes nothing.
        assertEquals("one\nfound 1\ntwo\nfound 2\nfound 3\n", output(m::search));
    }

    @Test
    public void guardTermsAndRepeatedHeadVariablesMatchAsWritten() throws Exception {
        ChrMachine m = machine("Match", "near(X, Y) <=> le(X, sum(Y, 1)) | write(\"near\").\n"
                + "pair(X, X, V1) <=> write(V1).\n");
        // near(3, 3) holds since 3 <= sum(3, 1) = 4; pair(1, 1, 2) matches the repeated X because
        // both arguments are 1, and writes 2.
        m.apply(m.getConstraint("near_2"), 3, 3);
        m.apply(m.getConstraint("pair_3"), 1, 1, 2);
        assertEquals("2\nnear\n", output(m::solve));
    }

    @Test
    public void simpagationRemovesEveryRemovedHead() throws Exception {
        // a(X) is kept while b(X) and c(X) are both removed when the rule fires.
        ChrMachine m = machine("Abc", "a(X) \\ b(X), c(X) <=> write(\"removed\").\n");
        m.apply(m.getConstraint("a_1"), 1);
        m.apply(m.getConstraint("b_1"), 1);
        m.apply(m.getConstraint("c_1"), 1);
        assertEquals("removed\n", output(m::solve));
        assertEquals(1, m.getConstraint("a_1").storeSize());
        assertEquals(0, m.getConstraint("b_1").storeSize() + m.getConstraint("c_1").storeSize());
    }

    @Test
    public void keptPartnersStayAfterTheRuleFires() throws Exception {
        ChrMachine m = machine("Sieve", PRIME);
        m.apply(m.getConstraint("range_2"), 2, 100);
        m.solve();
        // 25 primes lie between 2 and 100; 99 = 9 * 11 is removed by prime(3).
        assertEquals(25, m.getConstraint("prime_1").storeSize());
        assertTrue(m.toString().contains("prime_1(97)"));
        assertFalse(m.toString().contains("prime_1(99)"));
    }

    @Test
    public void removedConstraintStaysRemovedWhenItsVariableIsBound() throws Exception {
        ChrMachine m = machine("Ab", "b(X) ==> write(X).\na(X) \\ b(X) <=> true.\n");
        Variable y = new Variable();
        m.apply(m.getConstraint("a_1"), y);
        m.apply(m.getConstraint("b_1"), y);
        // b(y) prints y's name because y is still unbound; the propagation fires once, then the
        // simpagation rule removes b.
        assertEquals(y.getName() + "\n", output(m::solve));
        m.unify(y, 5);
        // Binding y afterwards must not bring back the removed b, so nothing more is printed.
        assertEquals("", output(m::solve));
        assertEquals(0, m.getConstraint("b_1").storeSize());
    }

    @Test
    public void badInputWritesNoJava() throws Exception {
        File bad = new File(tmp.getRoot(), "bad");
        // The unclosed parenthesis makes the file fail to parse; the second call names a file that
        // does not exist.
        Files.write(new File(bad + ".chr").toPath(), "max(X <=> write(X).\n".getBytes());
        Main.compilationLevel = 6;
        Main.main(new String[] {bad.getPath()});
        Main.main(new String[] {new File(tmp.getRoot(), "none").getPath()});
        assertFalse(new File(bad + ".java").exists());
        assertFalse(new File(tmp.getRoot(), "none.java").exists());
    }

    @Test
    public void noFileNameExitsWithStatusOne() throws Exception {
        assertEquals("missing filename\nexit 1", run("-p", "ex").replace("\r", ""));
    }

    @Test
    public void levelPrintsTheTreeAndStops() throws Exception {
        Files.write(new File(tmp.getRoot(), "max.chr").toPath(), MAX.getBytes());
        // The level option stops compilation early and prints the program tree: level 0 shows the
        // source with arity suffixes, level 4 shows head variables renamed A0, A1, A2 and the body
        // ending in return; neither writes Java.
        String parsed = run("-0", "max");
        assertTrue(parsed, parsed.contains("max_3(X,Y,Z) <=> le_2(X,Y) | Z = Y."));
        assertTrue(parsed.endsWith("exit 0"));
        String renamed = run("-4", "max");
        assertTrue(renamed, renamed.contains("max_3(A0,A1,A2) ==> le_2(A0,A1) | (A2 = A1 , return)."));
        assertFalse(new File(tmp.getRoot(), "max.java").exists());
    }
}
