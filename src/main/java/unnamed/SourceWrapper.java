/*
 * Subclass whose constructor only hands the wrapped source to its base.
 */
package unnamed;

public final class SourceWrapper extends SourceWrapperBase {
    public SourceWrapper(WrappedSource source) {
        super(source);
    }
}
