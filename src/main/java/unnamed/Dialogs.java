package unnamed;

import java.util.function.Consumer;

/** The modal panel and the icon button the web pages put in them. */
public final class Dialogs {
    private Dialogs() {
    }

    public static void modal(HtmlBuilder html, String title, Consumer<HtmlBuilder> content) {
        HtmlBuilder.element(html, "div", null, null, null, null, panel -> {
            HtmlBuilder.element(panel, "div", "font-nunito font-bold text-title-color truncate mb-4", null, null, null,
                    heading -> heading.text(title));
            content.accept(panel);
            HtmlBuilder.element(panel, "a", "block text-center font-nunito text-primary mt-4", null, null,
                    HtmlBuilder.attrs("href", "#", "data-nav-item", ""), close -> close.text("Close"));
        });
    }

    /** A button running the script, or a link when href is given; the icon shows before the label. */
    public static void button(HtmlBuilder html, String icon, String href, String onClick, String id, String label) {
        HtmlBuilder.element(html, href != null ? "a" : "button", "flex items-center gap-3 w-full font-nunito text-foreground py-2", id, null,
                HtmlBuilder.attrs("href", href, "onclick", onClick, "data-nav-item", ""), button -> {
                    if (icon != null && icon.length() > 0) {
                        HtmlBuilder.voidElement(button, "img", "w-6 h-6", HtmlBuilder.attrs("src", icon, "alt", ""));
                    }
                    button.text(label);
                });
    }
}
