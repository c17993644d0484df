/*
 * Built with 7; reset sets start and end to -1, and toString is empty.
 */
package unnamed;

public final class ResetState extends ResetBase {

	public ResetState() {
        super(7);
    }

    @Override
    public final void reset() {
        this.start = -1;
        this.end = -1;
    }

	@Override
    public final String toString() {
        return "";
    }
}
