/*
 * Compound term made of a functor and an argument array, printed through the functor's
 * toString(args). Observer registration and removal are forwarded to each Value argument, so
 * observing a term means observing its variables; the term's own notifyObservers does nothing.
 */
package chr.runtime.language;

//$ensemble general
public class FTerm extends Value{
	public Functor opName;
	public Object[] args;
	public FTerm(Functor op){
		opName = op;
		args = null;
	}
	public FTerm(Functor op,Object... args){
		// Argument count must equal arity, e.g. three arguments for a functor of arity 2 throws
		// Error.
		if (args == null && op.arity != 0 || args.length != op.arity)
			throw new Error("Wrong number of arguments");
		opName = op;
		this.args = args;
	}
	@Override
	public String toString(){
		return opName.toString(args);
	}
	@Override
	public void registerObserver(Value observer){
		for (int c = 0;c < args.length;c++){
			if (args[c] instanceof Value)
				((Value) args[c]).registerObserver(observer);
		}

	}
	@Override
	public void unregisterObserver(Value observer){
		for (int c = 0;c < args.length;c++){
			if (args[c] instanceof Value)
				((Value) args[c]).unregisterObserver(observer);
		}

	}

	@Override
	public void notifyObservers(){

	}
}
