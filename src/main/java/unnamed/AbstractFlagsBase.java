/*
 * Abstract flags base whose constructor always passes zero to its parent, matching DEFAULT_FLAGS.
 */
package unnamed;

public abstract class AbstractFlagsBase extends BaseFlags implements Flags {
	public static final int DEFAULT_FLAGS = 0;

	protected AbstractFlagsBase() {
		super(0);
	}
}
