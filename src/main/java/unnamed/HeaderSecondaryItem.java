/*
 * A menu entry of the page header: its label and the address it opens.
 */
package unnamed;

public final class HeaderSecondaryItem {
    public final String label;
    public final String href;

    public HeaderSecondaryItem(String label, String href) {
        this.label = label;
        this.href = href;
    }
}
