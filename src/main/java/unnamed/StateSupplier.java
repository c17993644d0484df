/*
 * Provider2 whose get() returns the AppState held in a ValueHolder built by the constructor;
 * INSTANCE is one shared instance created at class load, while each new instance gets its own
 * AppState.
 */
package unnamed;

public final class StateSupplier implements Provider2 {
    public static final StateSupplier INSTANCE;

    static {
        StateSupplier stateSupplier = new StateSupplier();
        INSTANCE = stateSupplier;
    }

    @Override
    public final Object get() {
        return (AppState) this.provider.value;
    }
    public final ValueHolder provider;

    public StateSupplier() {
        AppState appState = new AppState();
        this.provider = new ValueHolder(appState);
    }
}
