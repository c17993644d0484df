/*
 * Holds one ValueTarget, set at construction.
 */
package unnamed;

public final class ValueHolder4 {
    public final ValueTarget target;

    public ValueHolder4(ValueTarget target) {
        this.target = target;
    }

}
