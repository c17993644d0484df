/*
 * Renders a folder tile into an HtmlBuilder, with kind picking one of three pieces: 0 a link, 1
 * the outer card, and 2 the card's icon and title. Kind 1 nests a new FolderTile of kind 2 as the
 * card content, so the card body is produced by a second invoke.
 */
package unnamed;

public final class FolderTile implements ListContinuation {

    public final int kind;
    public final String path;
    public final String name;
    public final boolean selected;
    public final String label;

    /**
     * This constructor always makes kind 0; its argument order (path, name, label, selected)
     * differs from that of the other constructor.
     */
    public FolderTile(String path, String name, String label, boolean selected) {
        kind = 0;
        this.path = path;
        this.name = name;
        this.selected = selected;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String label = this.label;
        String name = this.name;
        String path = this.path;
        boolean selected = this.selected;
        Unit u = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                HtmlBuilder ht = (HtmlBuilder) obj;
                // The link's href is path and its aria-label is built from "Open folder " and
                // name; selected and label go to the link's content.
                HtmlAttribute[] attrs = {
                        new HtmlAttribute("href", path),
                        new HtmlAttribute("aria-label", DeviceUtils.join("Open folder ", name))
                };
                HtmlBuilder.tag(ht, "a", null, null, null, ListUtils.toMap(attrs), new FolderLinkContent(selected, label), 14);
                return u;
            }
            case 1 -> {
                HtmlBuilder ht = (HtmlBuilder) obj;
                HtmlBuilder.tag(ht, "div", "rounded-card p-1 cursor-pointer transition-colors hover:bg-surface flex flex-col items-center", null, null, null, new FolderTile(this.selected, this.path, this.name, this.label, 2), 28);
                return u;
            }
            default -> {
                HtmlBuilder ht = (HtmlBuilder) obj;
                HtmlBuilder.tag(ht, "div", "flex items-center justify-center", null, null, null, new FolderIconContent(path, name, selected), 28);
                HtmlBuilder.tag(ht, "h3", "font-nunito font-bold text-sm text-foreground text-center m-0 mt-2 mb-2 line-clamp-2 max-w-full px-1", null, null, null, new TextContent(label, 3), 28);
                return u;
            }
        }
    }

    /**
     * Any kind other than 0 or 1 takes the icon-and-title branch in invoke.
     */
    public FolderTile(boolean selected, String path, String name, String label, int kind) {
        this.kind = kind;
        this.selected = selected;
        this.path = path;
        this.name = name;
        this.label = label;
    }
}
