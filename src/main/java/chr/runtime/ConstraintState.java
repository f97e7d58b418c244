/*
 * The storage states of a constraint, checked by insert and remove in the store handler.
 */
package chr.runtime;

public enum ConstraintState {
	STORED, UNSTORED, LOCKED
};
