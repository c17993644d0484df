package unnamed;

/** A title and subtitle, with a link back to the parent page when there is one. */
public final class SimpleToolbar extends ToolbarModel {
    /**
     * All four values are passed to ToolbarModel unchanged.
     */
    public SimpleToolbar(String title, String subtitle, String link, String icon) {
        super(title, subtitle, link, icon);
    }
}
