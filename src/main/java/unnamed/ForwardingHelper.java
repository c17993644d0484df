/*
 * Adds nothing to ConditionalState beyond passing its StateSource up.
 */
package unnamed;

public final class ForwardingHelper extends ConditionalState {
    public ForwardingHelper(StateSource stateSource) {
        super(stateSource);
    }
}
