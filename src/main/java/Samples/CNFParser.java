package Samples;

import java.io.FileInputStream;
import java.io.IOException;

/**<B>Description:</B></BR>
 * A parser of CNF format.
 * <OL>
 * <LI>A line beginning with "c" is a comment</LI>
 * <LI>p &lt;ident&gt; &lt;NrOfVariables&gt; &lt;NrOfEquations&gt;</LI>
 * <LI>&lt;EQ1&gt; &lt;EQ2&gt; ...</LI>
 * <LI>&lt;EQ&gt; is a sequence of literals ended with a 0</LI>
 * <LI>&lt;literal&gt; is a number for an atom (if positive for true, if negative for false)</LI>
 * </OL>
 */

public abstract class CNFParser<C> {
    /**
     * The source file.
     */
    private FileInputStream src ;
    
    /**
     * The last char read
     */
    private int ch ;
    
    /**
     * Create a new CNFParser.
     */
    CNFParser() {
    }
    
    /**
     * Return the next byte (char) in the src file.
     * @return the next byte.
     */
    private int getChar() throws IOException {
        // Returns a byte from 0 to 255, or -1 at end of file. Bytes are not decoded as characters.
        return src.read() ;
    }
    
    /**
     * Return the next meaningful substring (i.e. sequence of char values
     * indexed from 0 to the value of lenght() -1) from the src file.
     * @return the next String.
     */
    private String getString() throws IOException {
        // ch is a one-char lookahead: on entry it holds the first unread char, and on return it
        // holds the char after the token.
        StringBuffer s = new StringBuffer() ;
        // Bytes 1 to 32 (spaces, tabs, newlines, control chars) separate tokens. A 0 byte stops
        // the skip and makes this return null.
        while(ch <= 32 && ch > 0) {
            ch = getChar() ;
        }
        if(ch == -1) return null ;
        while(ch > 32) {
            s.append((char)ch) ;
            ch = getChar() ;
        }
        // Empty only when ch is a 0 byte, so a 0 byte ends reading just as end of file does.
        if(s.length() > 0) return s.toString() ;
        else return null ;
    }
    
    /**
     * Ignore the reminder of the actual line.
     */
    private void skipLine() throws IOException {
        // Stops on the newline itself, and the next getString skips it as whitespace.
        while(ch != '\n' && ch != -1) {
            ch = getChar() ;
        }
    }
    
    /**
     * Return the next word.
     */
    private String getWord() throws IOException {
        // A comment is recognised only when "c" is a whole token, so "cfoo" is returned as a word.
        String w = getString() ;
        while(w != null) {
            if(!w.equals("c")) break ;
            skipLine() ;
            w = getString() ;
        }
        return w ;
    }
    
    /**
     * Read an int (a sequence of digits).
     * @return an integer
     */
    private int getInt() throws IOException {
        // Comment lines are not skipped here. End of file gives a null string, and that or a
        // non-numeric token makes parseInt throw NumberFormatException.
        String s = getString() ;
        return Integer.parseInt(s) ;
    }
    
    /**
     * Parses a .cnf formula.
     * @param fileName The name of the file containing the CNF representation
     * of a set of equations.
     * @throws IOException When an IO error return.
     * @return the conjunction of the represented set of equations.
     */    
    public C parse(String fileName) throws IOException {
        src = new FileInputStream(fileName) ;
        try {
            // Primes the lookahead before the first token is read.
            ch = getChar() ;
            String s = getWord() ; // must be 'p'
            if(!"p".equals(s)) {
                System.out.println("Error!!!") ;
                System.exit(1) ;
            }
            // The identifier is read and never checked.
            s = getWord() ; // format identifier
            int nVars = getInt() ;
            // Called before any set(), so an implementation can size its storage from m.
            nVariables(nVars) ;
            int nEQ = getInt() ;
            C res = null ;
            C eqres = null ;
            for(int i = 0 ; i < nEQ ; i++) {
                // Each clause needs at least one literal, because its first token is passed to set
                // even when it is 0, as set(0, false).
                int vnb = getInt() ;
                eqres = (vnb > 0) ? set(vnb, true) : set(-vnb, false) ;
                vnb = getInt() ;
                // 0 ends the clause, and -3 becomes set(3, false). Literals fold left, so a b c gives
                // or(or(a, b), c).
                while(vnb != 0) {
                    C svres = (vnb > 0) ? set(vnb, true) : set(-vnb, false) ;
                    eqres = or(eqres, svres) ;
                    vnb = getInt() ;
                }
                // Clauses fold left the same way, and nEQ = 0 returns null. Tokens after the nEQ-th
                // clause are never read.
                res = (i == 0) ? eqres : and(res, eqres) ;
            }
            return res ;
        } finally {
            src.close() ;
        }
    }
    
    //-------------- To implement to define the returning set of equations ------
    
    /**
     * Notify that the number of variables of the represented problem.
     * @param m the number of variables
     */
    public abstract void nVariables(int m) ;
    
    /**
     * Call the constructor of the implementation class for representing a
     * variable.
     * @param n An integer identifying the variable and used in the .cnf file
     * @param positive the variable value (true for positive int and false for negative)
     * @return the result of the construction call
     */
    public abstract C set(int n, boolean positive) ;
    
    /**
     * Call the constructor of the implementation class for building the res of a
     * conjunction of two equations.
     * @param xG the first equation.
     * @param yG the second equation.
     * @return the result of the construction call
     */
    public abstract C and(C xG, C yG) ;
    
    /**
     * The &lor; operator (which builds a disjunction).
     * @param xG the first argument.
     * @param yG the second argument.
     * @return the result of the construction call
     */
    public abstract C or(C xG, C yG) ;
}
