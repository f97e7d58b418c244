/*
 * Logic variable holding at most one value, set once with setValue and cleared with unsetValue.
 * When the value is itself a Value, the variable observes it, so changes inside the value reach
 * whatever observes the variable.
 */
package chr.runtime.language;

//$ensemble general
public class Variable extends Value{
	private static int lastNumber = 0;
	public int number;
	public String alias = null;
	private Object value;
	public boolean isLocal;
	int justification = 0;
	Variable nextJustification;
	Variable prevJustification;
	public Variable(boolean isLocal){
		value = null;
		// A static counter shared by all variables numbers them in creation order, e.g. the third
		// one created is _V2.
		number=lastNumber++;
		this.isLocal = isLocal;
	}

	public Variable(String alias){
		this(false);
		this.alias = alias;
	}
	public Variable(){
		this(false);
	}

	@Override
	public String toString(){
		// Prints the bound value when there is one, while getName always gives the alias or _V
		// name.
		if (value != null)
			return value.toString();
		if (alias != null)
			return alias;
		return "_V" + number;
	}

	public String getName(){
		if (alias != null)
			return alias;
		return "_V" + number;
	}

	/**
	 * Counts registered observers, duplicates included.
	 */
	public int getDependencyCount(){
		if (observers == null)
			return 0;
		return observers.size();
	}

	public void setValue(Object v){
		// Binding an already bound variable throws Error; call unsetValue first. Binding null
		// leaves the variable unbound.
		if (value == null){
			value = v;
			if (value instanceof Value)
				((Value) v).registerObserver(this);
		}
		else
			throw new Error("Invalid Changing of Variable");
	}
	public void unsetValue(){
		if ((value != null) && (value instanceof Value))
			((Value) value).unregisterObserver(this);
		value = null;
	}

	public Object getValue(){
		return value;
	}
}
