/*
 * Enum with exactly two constants, SERVICE and IN_PROCESS, and no other state.
 */
package unnamed;

public enum ExecutionMode {
    SERVICE,
    IN_PROCESS;

    private ExecutionMode() {
    }
}
