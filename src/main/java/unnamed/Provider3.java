/*
 * Supplies a Delegate through its single method.
 */
package unnamed;

public interface Provider3 {
	Delegate getDelegate();
}
