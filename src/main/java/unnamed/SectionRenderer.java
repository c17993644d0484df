/*
 * Writes one fragment of a modal into the HtmlBuilder it is given, chosen by kind, with its texts
 * taken from WebUIConfig. Kinds 3 and 4 write plain text and kind 5 writes a close link. Every
 * other kind falls to the default branch, the upload panel.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Parts of the about and upload modals, by kind: 3 the app name, 4 its version, 5 the close link,
 * 7 the upload form, which posts the chosen files to the page's own folder.
 */
public final class SectionRenderer implements Consumer<HtmlBuilder> {
    public final WebUIConfig config;
    public final int kind;

    public SectionRenderer(WebUIConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void accept(HtmlBuilder html) {
        switch (kind) {
            case 3:
                html.text(config.appName);
                break;
            case 4:
                html.text(config.appVersion);
                break;
            case 5:
                // The close link points at "#" and carries an empty data-nav-item attribute, like
                // the header's menu links.
                HtmlBuilder.element(html, "a", "font-nunito text-primary", null, null,
                        HtmlBuilder.attrs("href", "#", "data-nav-item", ""), close -> close.text("Close"));
                break;
            default:
                HtmlBuilder.element(html, "div", null, null, null, null, panel -> {
                    HtmlBuilder.element(panel, "div", "font-nunito font-bold text-title-color mb-4", "upload-modal-title", null, null,
                            heading -> heading.text(config.uploadLabel));
                    // Multipart encoding is needed for the file inputs' contents to be sent; a
                    // default url-encoded post would send only the names.
                    HtmlBuilder.element(panel, "form", null, "upload-form", null,
                            HtmlBuilder.attrs("method", "post", "enctype", "multipart/form-data"), form -> {
                                // The empty multiple attribute lets several files be chosen at
                                // once, all sent under the one field name file.
                                HtmlBuilder.voidElement(form, "input", null, HtmlBuilder.attrs("type", "file", "name", "file", "multiple", ""));
                                HtmlBuilder.voidElement(form, "input", "font-nunito font-bold px-6 py-3 rounded-pill bg-primary mt-4",
                                        HtmlBuilder.attrs("type", "submit", "value", config.uploadLabel));
                            });
                    HtmlBuilder.element(panel, "a", "block text-center font-nunito text-primary mt-4", null, null,
                            HtmlBuilder.attrs("href", "#", "data-nav-item", ""), close -> close.text("Close"));
                });
                break;
        }
    }
}
