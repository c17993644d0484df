/*
 * Base component that allows one initialize step. initialize runs the subclass hook once, bumps
 * host counters and sets the flag; any later call fails, and checkInitialized fails until that
 * first call has finished.
 */
package unnamed;

public abstract class InitializeOnce extends BaseComponent {
    public boolean initialized;

    public InitializeOnce(ComponentHost state) {
        super(state);

        // Every construction counts toward host.createdCount, matched by initializedCount in
        // initialize.
        host.createdCount++;
    }

    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }

        Assertions.fail("Not initialized");
    }

    public abstract void onInitialize();

    public final void initialize() {
        if (!this.initialized) {
            this.onInitialize();

            host.initializedCount++;

            // The flag is set only after onInitialize returns, so an exception from the hook
            // leaves the component uninitialised.
            this.initialized = true;
            return;
        }

        Assertions.fail("Can't initialize twice");
    }
}
