/*
 * A SerialDescriptor that forwards every member to a descriptor obtained from a LazyValue built
 * around the given Invocable. Each call asks the LazyValue for its value and casts it to
 * SerialDescriptor, so the Invocable must produce one; every answer comes straight from that
 * descriptor.
 */
package unnamed;

import java.util.List;

public final class LazyDelegate implements SerialDescriptor {

    public final LazyValue delegate;

    public LazyDelegate(Invocable descriptor) {
        delegate = new LazyValue(descriptor);
    }

    public final SerialDescriptor getDelegate() {
        // A value that is not a SerialDescriptor throws ClassCastException on any member call.
        return (SerialDescriptor) delegate.getValue();
    }

    @Override
    public final String getSerialName() {
        return this.getDelegate().getSerialName();
    }

    @Override
    public final int getElementIndex(String query) {
        // Throws NullPointerException on a null query before the delegate is asked for.
        query.getClass();
        return this.getDelegate().getElementIndex(query);
    }

    @Override
    public final KeyRegistry getKind() {
        return this.getDelegate().getKind();
    }

    @Override
    public final int getElementsCount() {
        return this.getDelegate().getElementsCount();
    }

    @Override
    public final String getElementName(int index) {
        return this.getDelegate().getElementName(index);
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.getDelegate().getElementAnnotations(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.getDelegate().getElementDescriptor(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.getDelegate().isElementOptional(index);
    }
}
