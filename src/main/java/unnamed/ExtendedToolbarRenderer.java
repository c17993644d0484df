/*
 * Writes a toolbar into an HtmlBuilder from the values the constructor fixes. accept reuses
 * SimpleToolbarRenderer's back-link and title helpers, then adds the action anchor only when an
 * action address is given.
 */
package unnamed;

import java.util.function.Consumer;

/** Writes a toolbar with a back link, the title and subtitle, and one action link shown by its icon. */
public final class ExtendedToolbarRenderer implements Consumer<HtmlBuilder> {
    public final int kind;
    public final String icon;
    public final String action;
    public final String title;
    public final String subtitle;
    public final String link;

    public ExtendedToolbarRenderer(int kind, String icon, String action, String title, String subtitle, String link) {
        this.kind = kind;
        this.icon = icon;
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
    }

    @Override
    public void accept(HtmlBuilder html) {
        SimpleToolbarRenderer.backLink(html, link);
        SimpleToolbarRenderer.titles(html, title, subtitle);
        // A null or empty action leaves the toolbar with only the back link and the titles, with
        // no anchor at all.
        if (action != null && action.length() > 0) {
            // An empty download attribute asks the browser to save the target rather than open it,
            // with the browser choosing the file name. data-nav-item tags the anchor like the list
            // rows.
            HtmlBuilder.element(html, "a", "shrink-0 ml-3", "media-download-btn", null,
                    HtmlBuilder.attrs("href", action, "download", "", "data-nav-item", ""), button -> {
                        if (icon != null && icon.length() > 0) {
                            // With an icon, the alt text keeps a readable name on a link that
                            // otherwise shows only an image. Without one, the link shows the word
                            // itself.
                            HtmlBuilder.voidElement(button, "img", "w-6 h-6", HtmlBuilder.attrs("src", icon, "alt", "Download"));
                        } else {
                            button.text("Download");
                        }
                    });
        }
    }
}
