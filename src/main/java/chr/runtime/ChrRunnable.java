/*
 * A one-method interface for the entries that solve pops and runs.
 */
package chr.runtime;

import chr.runtime.language.FConstraint;

public interface ChrRunnable {

	public boolean run(FConstraint f);
}
