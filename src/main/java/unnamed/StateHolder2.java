/*
 * Holds one screen state, set at construction and never reassigned.
 */
package unnamed;

public final class StateHolder2 {
    public final ScreenState state;

    public StateHolder2(ScreenState screenState) {
        this.state = screenState;
    }
}
