/*
 * Command-line driver that parses the .chr file, runs it through five rewrite stages in order, and
 * writes the generated .java file through CodeGenerator. Flags -0 to -4 stop the pipeline early
 * and print the program at that point with Printer instead; -p and -c set the package and class
 * names.
 */
package chr.parser;

import chr.parser.tree.Rule;

import java.io.File;
import java.io.FileReader;

public class Main {

    /**
     * Counts the decLevel calls still allowed before stopping. With the default of 6, all six
     * calls pass, so the full pipeline runs.
     */
    static int compilationLevel = 6;
    static int step = 1;

    /**
     * Called after parsing and after each stage. With -2, the first call prints Step 1 and drops
     * the level to 1, the second prints Step 2 and drops it to 0, and the third, after
     * ChrSimplifier1, prints the tree and exits. In general, -N shows the program after N stages.
     */
    static void decLevel() {
        if (compilationLevel == 0) {
            System.out.println();
            System.out.println(Printer.execute(chrProgram));
            System.exit(0);
        }
        System.out.printf("Step %d...", step++);
        compilationLevel--;
    }
    static Rule chrProgram;

    public static void main(String[] argv) {
        String filename = null;
        String packageName = null;
        String className = null;

        // -p and -c consume the following argument. Any other argument is taken as the file name
        // without extension, and the last one wins.
        for (int i = 0; i < argv.length; i++) {
            if (argv[i].equals("-1")) {
                compilationLevel = 1;
            } else if (argv[i].equals("-2")) {
                compilationLevel = 2;
            } else if (argv[i].equals("-3")) {
                compilationLevel = 3;
            } else if (argv[i].equals("-4")) {
                compilationLevel = 4;
            } else if (argv[i].equals("-0")) {
                compilationLevel = 0;
            } else if (argv[i].equals("-p")) {
                packageName = argv[++i];
            } else if (argv[i].equals("-c")) {
                className = argv[++i];
            } else {
                filename = argv[i];
            }
        }
        if (filename == null) {
            System.out.println("missing filename");
            System.exit(1);
        }
        if (className == null) {
            // The class name defaults to the file name exactly as given.
            className = filename;
        }

        try {
            // Parsing
            parser p = new parser(new Lexer(
                    new FileReader(filename + ".chr")));
            System.out.printf("Parsing %s ..", filename + ".chr");
            chrProgram = (Rule) p.parse().value;
            // End Parsing

            decLevel();
            // Executa as etapas de refatoracao
            chrProgram = ChrSimplify0.simplify(chrProgram);

            //1
            decLevel();
            chrProgram = ChrSimplifier1.execute(chrProgram);

            //2
            decLevel();
            chrProgram = ChrSimplifier2.execute(chrProgram);

            //3
            decLevel();
            ChrSimplifier3.execute(chrProgram);

            //4
            decLevel();
            chrProgram = ChrSimplifier4.execute(chrProgram);

            decLevel();

            // Code Generation
            System.out.printf("\nGenerating Code: %s\n",filename+".java");
            CodeGenerator g = new CodeGenerator();
            g.packageName(packageName);
            g.className(className);
            g.generateCode(chrProgram);
            g.sendToFile(new File(filename + ".java"));
            System.out.println("Code Generated!!!");

        } catch (Exception e) {
            // Any failure while reading, parsing, rewriting or writing is printed, and main then
            // returns.
            e.printStackTrace();
        }
    }
}
