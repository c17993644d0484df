/*
 * Holds a value and the owner's timeline, read once from owner.o at construction. a() returns the
 * value and b() returns that timeline.
 */
package unnamed;

public final class ValueSource implements TimelineHolder {

    public final Object value;
    public final MediaOwner owner;
    public Timeline timeline;

    public ValueSource(Object value, MediaOwner owner) {
        this.value = value;
        this.owner = owner;
        this.timeline = owner.o;
    }

    @Override
    public final Object a() {
        return this.value;
    }

    @Override
    public final Timeline b() {
        return this.timeline;
    }
}
