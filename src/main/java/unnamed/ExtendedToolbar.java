package unnamed;

/** A simple toolbar with one more action link, shown with the icon. */
public final class ExtendedToolbar extends ToolbarModel {
    public final String action;

    public ExtendedToolbar(String title, String subtitle, String link, String icon, String action) {
        super(title, subtitle, link, icon);
        // Only action is kept here; the title, subtitle, link and icon go to ToolbarModel.
        this.action = action;
    }
}
