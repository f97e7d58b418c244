/*
 * Base for terms and variables, holding an observer list created on first registration.
 * notifyObservers calls notifyObservers on each observer, so a change travels up through chains of
 * values.
 */
package chr.runtime.language;

import java.util.Vector;

//$ensemble general

public abstract class Value {
	protected Vector<Value> observers = null;

	public void registerObserver(Value observer){
		if (observers == null)
			observers = new Vector<Value>();
		// Duplicates are kept, so an observer registered twice is notified twice; removeElement
		// drops only the first occurrence.
		observers.add(observer);
	}


	public void unregisterObserver(Value observer){
		if (observers == null)
			return;
		observers.removeElement(observer);
	}

	public void notifyObservers(){
		if (observers == null)
			return;
		// Observers are visited from the last registered to the first.
		for (int c = observers.size() - 1;c >= 0;c--){
			Value observer = observers.elementAt(c);
			observer.notifyObservers();
		}
	}

}
