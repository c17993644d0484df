/*
 * Writes a name through the DelegatingWriter path when useSuper is set; otherwise it goes straight
 * to the wrapped LruStore's writeRaw.
 */
package unnamed;

public final class CheckedStringWriter extends DelegatingWriter {

    public final boolean useSuper;

    public CheckedStringWriter(LruStore underlying, boolean useSuper) {
        super(underlying);
        this.useSuper = useSuper;
    }

    @Override
    public final void writeString(String name) {
        // Fails on a null name before either path runs.
        name.getClass();

        if (this.useSuper) {
            super.writeString(name);
            return;
        }

        LruStore lruStore = (LruStore) this.delegate;

        lruStore.writeRaw(name);
    }
}
