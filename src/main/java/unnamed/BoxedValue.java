package unnamed;

/** A value kept in a box, so that null can be told apart from a missing value by a marker. */
public final class BoxedValue {
    /**
     * May itself be null; a box that holds null still counts as a value being present.
     */
    public final Object value;

    public BoxedValue(Object value) {
        this.value = value;
    }
}
