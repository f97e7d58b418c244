/*
 * Runs the sample programs' main methods with System.out captured and checks what they print.
 * output swaps System.out for a buffer around one job, and count tallies regex matches in that
 * text, so each test asserts on counts and fragments of the printed lines. The TemporaryFolder
 * rule gives each test a fresh directory, which the CNF test uses for its input file.
 */
package Samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SamplesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public interface Job {
        void run() throws Exception;
    }

    /** What a job prints. */
    public static String output(Job job) throws Exception {
        // The original stream is saved so the finally block can restore it even when the job
        // throws; otherwise later tests would print into a dropped buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Auto-flush makes each println reach the buffer.
        System.setOut(new PrintStream(b, true));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        // Carriage returns are removed so expectations written with \n hold where lines end in
        // \r\n.
        return b.toString().replace("\r", "");
    }

    /**
     * part is a regex; limit -1 keeps trailing empty pieces, so a match at the very end counts:
     * "a(ba(" split on "a\\(" gives three pieces, so the count is 2.
     */
    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void maxWrites1799() throws Exception {
        assertTrue(output(() -> maxMain.main(new String[0])).startsWith("1799\n"));
    }

    @Test
    public void primeKeepsThePrimesUpTo10000() throws Exception {
        String out = output(() -> PrimeMain.main(new String[0]));
        assertTrue(out.contains("prime_1/1 1229 entries:"));
        // 1229 is the number of primes up to 10000; the parenthesis is escaped because count takes
        // a regex.
        assertEquals(1229, count(out, "prime_1\\("));
        // The newline after prime_1(2) keeps it from matching prime_1(23).
        assertTrue(out.contains("prime_1(9973)") && out.contains("prime_1(2)\n"));
    }

    @Test
    public void booleanLogicFindsEachSolutionOfAFile() throws Exception {
        // (x1 or x2) and (not x1 or not x2) and (x2 or x3): 3 of the 8 assignments hold.
        File cnf = tmp.newFile("small.cnf");
        Files.write(cnf.toPath(), "c small\np cnf 3 3\n1 2 0\n-1 -2 0\n2 3 0\n".getBytes());
        String out = output(() -> BooleanLogicMain.main(new String[] {cnf.getPath()}));
        assertTrue(out, out.contains("3 solution(s) found"));
        assertEquals(3, count(out, "Resultado da Verificacao true"));
    }

    @Test
    public void booleanLogicRunsItsOwnFiles() throws Exception {
        String out = output(() -> BooleanLogicMain.main(new String[0]));
        // (?s) lets . cross lines, so this checks the order of the file names and that the output
        // ends with the total time line.
        assertTrue(out, out.matches("(?s).*uf20-010.cnf\n.*aim-50-2_0-yes1-2.cnf\n.*\n1 solution\\(s\\) found\n.*"
                + "uuf100-040.cnf\n0 solution\\(s\\) found\nTotal Time = \\d+\n"));
        assertEquals(count(out, "Solucao Encontrada"), count(out, "Resultado da Verificacao true"));
    }
}
