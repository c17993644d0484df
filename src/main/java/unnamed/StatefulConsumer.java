/*
 * Passes its two flags, value and callback unchanged to ConsumerBase.
 */
package unnamed;

public final class StatefulConsumer extends ConsumerBase {
    public StatefulConsumer(boolean firstFlag, boolean secondFlag, int value, ConsumerCallback callback) {
        super(firstFlag, secondFlag, value, callback);
    }
}
