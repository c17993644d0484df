/*
 * Mutable holder of a row index, a column index and a float ratio.
 */
package unnamed;

public final class PositionState {
    public int rowIndex;
    public int columnIndex;
    public float ratio;
}
