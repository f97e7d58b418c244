/*
 * Named operator with an arity that registers itself with the machine on construction, so each
 * functor, built-ins included, is known to the engine once created. The default evaluate builds an
 * FTerm, and toString(args) prints the term.
 */
package chr.runtime.language;

import chr.runtime.ChrMachine;

//$ensemble general
public class Functor{
	public String name;
	public int arity;
	public ChrMachine engine;
	public Functor(String name,int arity,ChrMachine engine){
		this.name = name;
		this.arity = arity;
		this.engine = engine;
		engine.register(this);
	}
	@Override
	public String toString(){
		return name + "/" + arity;
	}
	public Object evaluate(Object... args){
		return new FTerm(this,args);
	}
	public String toString(Object[] args){
		String result = name;
		// A functor f with arguments 1 and 2 prints as f(1,2); with null or no arguments it prints
		// just f.
		if (args == null || args.length == 0)
			return result;
		result = result + "(";
		for (int c = 0;c < args.length;c++){
			if (c > 0)
				result = result + ",";
			result = result + args[c].toString();
		}
		result = result + ")";
		return result;
		
	}

}
