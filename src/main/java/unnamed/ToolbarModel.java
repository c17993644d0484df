package unnamed;

/** The bar under the header: a SimpleToolbar or an ExtendedToolbar. */
public abstract class ToolbarModel {
    /**
     * All four fields are final, so a toolbar's content is fixed once built.
     */
    public final String title;
    public final String subtitle;
    public final String link;
    public final String icon;

    protected ToolbarModel(String title, String subtitle, String link, String icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.icon = icon;
    }
}
