/*
 * Enables the given column on a track selection builder and then selects it.
 */
package unnamed;

public final class SetColumnAction implements SuspendFunction2 {

    public final int column;

    public SetColumnAction(int column) {
        this.column = column;
    }

    @Override
    public final Object invoke(Object value, Object key) {
        TrackSelectionBuilder trackSelectionBuilder = (TrackSelectionBuilder) value;
        SelectionContext context = (SelectionContext) key;
        // Calling getClass on a null argument throws NullPointerException, so both arguments must
        // be non-null.
        trackSelectionBuilder.getClass();
        context.getClass();
        int i = this.column;
        trackSelectionBuilder.setEnabled(i, true);
        trackSelectionBuilder.select(i);
        return Unit.INSTANCE;
    }
}
