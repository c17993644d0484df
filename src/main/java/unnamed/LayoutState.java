/*
 * A plain mutable holder with no methods: grid counts, state flags, gravity, a start and end
 * index, and an owner reference.
 */
package unnamed;

public final class LayoutState {
    public int columnCount;
    public int rowCount;
    public boolean isEnabled;
    public boolean isFocused;
    public boolean isLoading;
    public boolean isVisible;
    public int gravity;
    public int cellCount;
    public int startIndex;
    public int endIndex;
    public AudioAttributesWrapper owner;
}
