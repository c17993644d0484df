/*
 * Sink wrapper that carries an extension and never nests: wrapping another UnwrappingDelegate
 * stores that wrapper's delegate instead.
 */
package unnamed;

import java.util.Objects;

public final class UnwrappingDelegate implements Sink {
    public final Sink delegate;

    public final ListContinuation extension;

    public UnwrappingDelegate(Sink sink, ListContinuation second) {
        Objects.requireNonNull(sink);
        extension = second;
        // One level of unwrapping is enough, because a stored delegate is never itself an
        // UnwrappingDelegate.
        this.delegate = !(sink instanceof UnwrappingDelegate) ? sink : ((UnwrappingDelegate) sink).delegate;
    }
}
