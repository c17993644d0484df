/*
 * A link of the page header: the text shown and the address it leads to.
 */
package unnamed;

public final class HeaderPrimaryItem {
    public final String label;
    public final String href;

    public HeaderPrimaryItem(String label, String href) {
        this.label = label;
        this.href = href;
    }
}
