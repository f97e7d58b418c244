/*
 * Base for constraint functors, each owning a linked store of FConstraint instances that starts at
 * firstTerm and is chained through next. firstTerm() returns the first STORED entry, while
 * firstTermIgnoreState, storeSize and the start of dumpMemory see entries in any state.
 * FConstraint pushes its arguments on the machine's stack and then calls the subclass's run.
 */
package chr.runtime.language;

import chr.runtime.ChrMachine;
import chr.runtime.ChrRunnable;
import chr.runtime.ConstraintState;

//$ensemble general
public abstract class Constraint extends Functor implements ChrRunnable{
	public FConstraint firstTerm = null;
	public FConstraint firstTerm(){
		FConstraint f = firstTerm;
		while (f != null){
			if (f.state == ConstraintState.STORED)
				return f;
			f = f.next;
		}
		return null;
	}
	public FConstraint firstTermIgnoreState(){
		return firstTerm;
	}

	public Constraint(ChrMachine engine,String name,int arity){
		super(name,arity,engine);
	}
	/**
	 * Counts every linked entry, locked and unstored ones included.
	 */
	public int storeSize(){
		int size = 0;
		FConstraint temp = firstTerm;
		while (temp != null){
			temp = temp.next;
			size++;
		}
		return size;
	}
	public String dumpMemory(){
		int count = 6;
		if (firstTerm == null){
			return "";
		}
		else{
			StringBuffer result = new StringBuffer();
			result.append(name + "/" + arity + " " + storeSize() + " entries:");
			// The walk starts at the raw head but advances with next(), which skips non-STORED
			// entries, so the header's count can exceed the entries printed.
			for(FConstraint corr = firstTermIgnoreState();corr != null;corr = corr.next())
			{
				// Entries are printed six per line; each group of six begins with a newline and a
				// tab.
				if (count == 6){
					result.append("\n\t");
					count = 0;
				}
				else
					result.append("\t");
				count++;
				result.append(corr);
			}
			result.append("\n\n");
			return result.toString();
		}
	}
	/**
	 * Both evaluate and insertConstraint only build an FConstraint; neither links it into the
	 * store.
	 */
	@Override
	public Object evaluate(Object...args){
		FConstraint result = new FConstraint(this,args);
		return result;
	}
	public Object insertConstraint(Object... args){
		FConstraint result = new FConstraint(this,args);
		return result;
	}

}
