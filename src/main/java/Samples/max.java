package Samples;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;
import chr.runtime.language.Variable;

class max extends ChrMachine {
	
	Object A0 ;					// Constraint arguments
	Object A1 ;
	Object A2 ;
	Object A3 ;
	Object A4 ;
	Object A5 ;
	Object A6 ;
	Object A7 ;
	
	Object V0 ;
	Object V1 ;
	Object V2 ;
	Object V3 ;
	Object V4 ;
	Object V5 ;
	Object V6 ;
	Object V7 ;
	
	FConstraint tR0 ;
	FConstraint tR1 ;
	FConstraint tR2 ;
	FConstraint tR3 ;
	FConstraint tR4 ;
	FConstraint tR5 ;
	FConstraint tR6 ;
	FConstraint tR7 ;
	FConstraint tK0 ;
	FConstraint tK1 ;
	FConstraint tK2 ;
	FConstraint tK3 ;
	FConstraint tK4 ;
	FConstraint tK5 ;
	FConstraint tK6 ;
	FConstraint tK7 ;
	
	// Rules
	
	//main <=> max(1799, 139, X), write(X)
	Constraint main_0 = new Constraint(this, "main_0", 0) {
		public boolean run(FConstraint fc ) {
		countConstraint() ;
		V0 = new Variable() ;
		push(V0) ;
		push(write_1) ;
		// max_3 then pops X = 1799, Y = 139, Z = V0. write(V0) was pushed first, so it runs after
		// max.
		push(V0);
		push(const0); //this are pushed in reverse order!
		push(const1);
				
		
		push(max_3); //the constraint to call
		
		return true ;
	}
} ;

	public void main_0() { apply(main_0) ; }

	//max(X, Y, Z) <=> X =< Y | Z is Y.
	//Guard for solving the disjunction
	Constraint max_3 = new Constraint(this, "max_3", 3) {
		public boolean run(FConstraint fc ) {
		countConstraint() ;
		A0 = deref(pop()) ;
		A1 = deref(pop()) ;
		A2 = deref(pop()) ;
		// Identity test against Boolean.TRUE, so any other result, including an undecided one,
		// falls to the next test. When X equals Y the first branch wins.
		if (le_2.evaluate(A0, A1)==Boolean.TRUE) {
			push(A1) ; //Y
			push(A2) ; //Z
			push(eq) ;
			return true ;
		}
		else if (le_2.evaluate(A1, A0)==Boolean.TRUE) {
				// For 1799 and 139 this branch posts Z = X, here 1799.
				push(A0) ; //X
				push(A2) ; //Z
				push(eq) ;
				return true ;
		}
		//Undecided: keep X =< Z, Y =< Z and store max

		push(A2);
		// Pops as le(Y, Z), i.e. Y =< Z. The next pair posts X =< Z.
		push(A1);
		push(le_2) ;
		
		push(A2);
		push(A0);
		push(le_2) ;
		
		// The only path returning false, after storing max.
		if (fc != null) insert(fc) ;
		else insert(new FConstraint(this, A0, A1, A2)) ;
		return false ;
	}
} ;
	
	
	public void max_3(Object A, Object B, Object C) { apply(max_3, A, B, C) ; }



	//Constants
	Object const0 = 139 ;
	Object const1 = 1799 ;
	
}
