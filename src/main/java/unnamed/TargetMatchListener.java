/*
 * Records whether any event came from the awaited target, comparing by reference; once set,
 * matched stays true.
 */
package unnamed;

public final class TargetMatchListener implements EventSink {
    public boolean matched;
    public final Target awaitedTarget;

    public TargetMatchListener(Target target) {
        this.awaitedTarget = target;
    }

    @Override
    public void onEvent(Event event, Object source) {
        if (source == awaitedTarget) {
            this.matched = true;
        }
    }
}
