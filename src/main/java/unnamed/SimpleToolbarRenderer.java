/*
 * Writes a toolbar's markup into an HtmlBuilder: accept emits the back link, then a column with
 * the title heading and the optional subtitle. Both steps are public static methods that take the
 * builder, so either part can be written alone.
 */
package unnamed;

import java.util.function.Consumer;

/** Writes a toolbar: a back link to the parent page when there is one, then the title and subtitle. */
public final class SimpleToolbarRenderer implements Consumer<HtmlBuilder> {
    public final int kind;
    public final String link;
    public final String subtitle;
    public final String title;
    public final String icon;

    public SimpleToolbarRenderer(int kind, String link, String subtitle, String title, String icon) {
        this.kind = kind;
        this.link = link;
        this.subtitle = subtitle;
        this.title = title;
        this.icon = icon;
    }

    public static void backLink(HtmlBuilder html, String link) {
        // A null or empty link writes no anchor, and the titles then open the toolbar.
        if (link != null && link.length() > 0) {
            HtmlBuilder.element(html, "a", "shrink-0 mr-3 font-nunito font-bold text-primary", null, null,
                    HtmlBuilder.attrs("href", link, "aria-label", "Back", "data-nav-item", ""), back -> back.raw("&larr;"));
        }
    }

    public static void titles(HtmlBuilder html, String title, String subtitle) {
        HtmlBuilder.element(html, "div", "flex flex-col min-w-0 flex-1", null, null, null, column -> {
            HtmlBuilder.element(column, "h1", "font-nunito font-bold text-base text-title-color truncate m-0", null, null, null,
                    heading -> heading.text(title));
            // A null or empty subtitle leaves the column with the heading alone; the heading is
            // written whatever the title.
            if (subtitle != null && subtitle.length() > 0) {
                HtmlBuilder.element(column, "div", "text-xs text-muted truncate", null, null, null, sub -> sub.text(subtitle));
            }
        });
    }

    @Override
    public void accept(HtmlBuilder html) {
        // Order matters: the anchor is written before the column, so it comes first in the markup.
        backLink(html, link);
        titles(html, title, subtitle);
    }
}
