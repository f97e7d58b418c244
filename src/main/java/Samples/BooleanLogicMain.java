/*
 * Runs the boolean handlers as a SAT solver over CNF files: readMachine parses a file into linked
 * variables and gate constraints and asserts that the whole formula equals 1, then a depth-first
 * search binds variables to 0 or 1, calling solve after each binding and undoing it on the way
 * back. Each full assignment is counted, printed and checked again against the file by
 * testeSolution. execute resets the machine and counter first, so several files can be run one
 * after another on one instance.
 */
package Samples;

import chr.runtime.language.FConstraint;
import chr.runtime.language.Variable;

import java.io.IOException;

public class BooleanLogicMain extends BooleanLogic {

  long startTime;
  int solutionsFound = 0;
  
  /**
   * Index i stands for CNF variable i+1; vTrue[i] is named "X" + i and vFalse[i] is its negation,
   * linked to it by not_2.
   */
  Variable[] vTrue;
  Variable[] vFalse;
  
  String fileName;
  
  public void solutionFound() {
    ++solutionsFound;
    System.out.println("Solucao Encontrada");
    for (Variable var : vTrue) {
      System.out.print(var + " ");
    }
    System.out.println();
    testeSolution();
  }
  
  /**
   * Branches on the first stored binary_1 term; when none is left every variable is bound and a
   * solution is reported.
   */
  void searchFromBinary() {
    FConstraint binaryVar = binary_1.firstTerm();
    if (binaryVar == null) {
      solutionFound();
      return;
    }
    Variable var = (Variable) binaryVar.args[0];
    remove(binaryVar);
    
    // c takes 0 then 1; initUndo before and undo after each branch restore the store, so the
    // second value starts from the same state as the first.
    for (int c=0; c<2; c++) {
      initUndo();
      unify(var, c);
      solve();
      if (isConsistent()) {
        searchFromBinary();
      }
      undo();
    }
  }

  void optimizedSearchFromBinary() {
    Variable var = null;
    int c;
    
    // pick the unbound variable with the most dependencies
    for (c=0; c<vTrue.length; c++) {
      if (vTrue[c].getValue() == null) {
        if (var == null || vTrue[c].getDependencyCount() > var.getDependencyCount()) {
          var = vTrue[c];
        }
      }
    }
    
    if (var == null) {
      solutionFound();
      return;
    }
    
    for (c=0; c<2; c++) {
      initUndo();
      unify(var, c);
      solve();
      if (isConsistent()) {
        optimizedSearchFromBinary();
      }
      undo();
    }
  }
  
  /**
   * Branches on stored choice_2 terms; when none is stored, solve_0 is run to create choices from
   * binary_1 and range_3 terms before giving up.
   */
  void choiceSearch() {
    FConstraint aChoice = choice_2.firstTerm();
    if (aChoice == null) {
      solve_0.run(null);
      solve();
      aChoice = choice_2.firstTerm();
    }

    if (aChoice == null) {
      solutionFound();
      return;
    }
    remove(aChoice);
    
    for (int c=0; c<2; c++) {
      initUndo();
      // args[c] is one of the two alternative goals of the choice, pushed straight onto the
      // execution stack.
      executionStack.push(aChoice.args[c]);
      solve();
      if (isConsistent()) {
        choiceSearch();
      }
      undo();
    }
  }
  void readMachine() throws IOException {
    CNFParser<Variable> parser = new CNFParser<Variable>() {
      
      @Override
      public Variable set(int var, boolean val) {
        if (val) {
          return vTrue[var-1];
        }
        else {
          return vFalse[var-1];
        }
      }
      
      @Override
      public void nVariables(int n) {
        vTrue = new Variable[n];
        vFalse = new Variable[n];
        for (int x = 0; x < n; x++) {
          vTrue[x] = new Variable("X" + x);
          vFalse[x] = new Variable("nX" + x);
          // Every variable is constrained to 0/1 and tied to its negation as soon as it is
          // created.
          apply(not_2, vTrue[x], vFalse[x]);
          apply(binary_1, vTrue[x]);
        }
        
      }
      
      @Override
      public Variable and(Variable x, Variable y) {
        Variable n = new Variable();
        apply(and_3, x, y, n);
        return n;
      }
      
      @Override
      public Variable or(Variable x, Variable y) {
        Variable n = new Variable();
        apply(or_3, x, y, n);
        return n;
      }
      
    };
    Variable exp = parser.parse(fileName);
    solve();
    // The parsed formula is forced to 1, so propagation runs before any search starts.
    apply(eq, exp, 1);
    solve();
  }
  
  
  
  void testeSolution(){
    CNFParser<Boolean> parser = new CNFParser<Boolean>() {
      @Override
      public Boolean set(int var, boolean val) {
        // A negated literal is read from the positive variable's value, true when that value is 0.
        if(val)
          return vTrue[var-1].getValue().equals(1);
        else
          return vTrue[var-1].getValue().equals(0);
      }
      @Override
      public void nVariables(int n) {
      }
      @Override
      public Boolean or(Boolean x, Boolean y) {
        if(x==false && y==false)
          return false;
        return true;
      }
    @Override
      public Boolean and(Boolean x, Boolean y) {
        if(x==true && y==true)
          return true;
        return false;
      }
    };
    try{
		Boolean result = parser.parse(fileName);
		System.out.printf("Resultado da Verificacao %s\n",result.toString());
    }catch(Exception ex){
      ex.printStackTrace();
      System.exit(0);
    }
    
  }
  
  /**
   * Prints the formula read from fileName using the parser's and/or structure.
   */
  void printFile(String s) throws IOException {
    CNFParser<String> parser = new CNFParser<String>() {
      @Override
      public String and(String x, String y) {
        return x + " and\n" + y;
      }
      
      @Override
      public String or(String x, String y) {
        return "(" + x + " or " + y + ")";
      }
      
      @Override
      public String set(int var, boolean val) {
        if (val) {
          return "~V" + var;
        } else {
          return "V" + var;
        }
      }
      @Override
      public void nVariables(int n) {
      }
    };
    String x = parser.parse(fileName);
    System.out.println(x);
  }
  
  
  
  

  
  /**
   * The same instance is reused across files, so the count and machine state are reset before
   * reading.
   */
  public void execute(String filename) throws IOException {
    System.out.println("\n\nProcessing file: " + filename);
    solutionsFound = 0;
    clear();
    fileName = filename;
    readMachine();
    optimizedSearchFromBinary();
    System.out.printf("%s solution(s) found\n", solutionsFound);
  }

  



  public static void main(String[] args) throws IOException {
    BooleanLogicMain m = new BooleanLogicMain();
    m.startTime = System.currentTimeMillis();

    if (args.length != 0) {
      for (int c = 0; c < args.length; c++) {
        m.execute(args[c]);
      }
    }
    else {
      // With no arguments these three sample files are solved in turn.
      m.execute("Samples/uf20-010.cnf");
      m.execute("Samples/aim-50-2_0-yes1-2.cnf");
      m.execute("Samples/uuf100-040.cnf");
    }

    long finishTime = System.currentTimeMillis();
    System.out.printf("Total Time = %d\n", (finishTime - m.startTime));
  }

}
