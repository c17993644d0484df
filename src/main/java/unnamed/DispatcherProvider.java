/*
 * Supplies one shared provider whose execution context is always the empty-context singleton.
 */
package unnamed;

public final class DispatcherProvider implements ExecutionContextProvider {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    @Override
    public final ExecutionContext getExecutionContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
