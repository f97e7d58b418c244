package Samples;

import chr.runtime.ChrMachine;
import chr.runtime.language.Constraint;
import chr.runtime.language.FConstraint;
import chr.runtime.language.Variable;

class Prime extends ChrMachine {
	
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
	
	//X is kept only if no stored Y divides it; stored multiples of X are removed
	Constraint prime_1 = new Constraint(this, "prime_1", 1) {
		// Returns true when X is discarded and false when it is stored.
		public boolean run(FConstraint fc ) {
		countConstraint() ;
		A0 = deref(pop()) ; //X
		tR1 = this.firstTerm() ;
		
		// This removal pass over the store runs before the divisor check.
		while (tR1 != null) {
			tR1.lock() ;
			V1 = tR1.args[0] ;
			if (compare(mod_2.evaluate(V1, A0), const0)) {
				push(true_0); //toss
				remove(tR1);
			}
			
			tR1.unlock();
			tR1 = tR1.next() ;
			
		}
		
		tK0 = this.firstTerm() ;
		while (tK0 != null) {
			tK0.lock() ;
			V0 = tK0.args[0] ;
			if (compare(mod_2.evaluate(A0, V0), const0)) {
				push(true_0) ;//toss
				tK0.unlock();
				return true ;
			}
			tK0.unlock();
			tK0 = tK0.next() ;
		}
		// Reuses the constraint object when one is passed, otherwise stores a new one.
		if (fc != null) insert(fc) ;
		else insert(new FConstraint(this, A0)) ;
		return false ;
	}
} ;
	
	//Y range X: calls prime on every value from X up to Y
	Constraint range_2 = new Constraint(this, "range_2", 2) {
		public boolean run(FConstraint fc ) {
		countConstraint() ;
		// X is popped first, so callers push Y, then X, then range_2.
		A0 = deref(pop()) ; //X
		A1 = deref(pop()) ; //Y
		// The recursion stops only when X equals Y, so X must not exceed Y.
		if (compare(A1,A0)) {//Y == X
			push(A0); //X
			push(prime_1); //delegate to prime
			return true ;
		}
		else {
			// V2 is unified with X+1 after being pushed, and the recursive call dereferences it
			// when popped.
			V2 = new Variable() ;
			push(A1);
			
			push(V2); //push to the end of stack
			push(range_2) ;
			unify(V2, sum_2.evaluate(A0, const1)) ; //unify V2 with (X+1)
			
			// Pushed last, so prime(X) runs before range on X+1 and values reach prime in
			// ascending order.
			push(A0); //X
			push(prime_1); //Call prime on those in the end of the stack
			
			return true ;
		}
	}
} ;
	
	//Constants
	Object const0 = 0 ;
	Object const1 = 1 ;
	


}
