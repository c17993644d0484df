/*
 * Writes pieces of dialog HTML into an HtmlBuilder, picking the piece by the kind fixed at
 * construction and reading labels from the shared WebUIConfig. Kinds nest by passing a new
 * DialogContentBuilder of another kind as an element's body, so one call expands into a tree. Kind
 * 7 wraps kind 8, which emits a header (kind 9, whose span holds text kind 1) and an upload form
 * (kind 2), whose button row is kind 6. The other kinds emit standalone text or button rows.
 */
package unnamed;

import java.util.Arrays;

public final class DialogContentBuilder implements ListContinuation {
    public final int kind;
    public final WebUIConfig state;

    public DialogContentBuilder(WebUIConfig webUIConfig, int i) {
        this.kind = i;
        this.state = webUIConfig;
    }

    @Override // unnamed.ListContinuation
    public final Object invoke(Object obj) {
        // Every branch writes into the builder passed as obj and then returns this same Unit.
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        WebUIConfig webUIConfig = this.state;
        switch (kind) {
            case 0: {
                HtmlBuilder html = (HtmlBuilder) obj;
                // getClass() acts as a null check, so a null builder throws NullPointerException
                // before anything is written.
                html.getClass();
                html.text(webUIConfig.title);
                return unit;
            }
            case 1: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                html.text(webUIConfig.uploadTitle);
                return unit;
            }
            case 2: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                // The onchange script rewrites the element with id file-name: with 3 files it
                // shows "3 files selected", with one file its name, and with none "No file
                // chosen".
                Pair2[] inputAttrs = {new Pair2("id", "file-upload"), new Pair2("type", "file"), new Pair2("name", "filename"), new Pair2("multiple", null), new Pair2("aria-label", "Choose files to upload"), new Pair2("onchange", "document.getElementById('file-name').textContent=this.files.length>1?this.files.length+' files selected':this.files[0]?.name||'No file chosen';")};
                HtmlBuilder.emptyElement(html, "input", "hidden", MapFactory.mapOf(Arrays.copyOf(inputAttrs, inputAttrs.length)), 8);
                // The for attribute matches the hidden input's id, so clicking the styled label
                // opens the browser's file picker.
                Pair2[] labelAttrs = {new Pair2("for", "file-upload"), new Pair2("data-nav-item", "")};
                HtmlBuilder.element(html, "label", "flex flex-col items-center justify-center w-full py-6 px-4 border border-muted border-dashed rounded-card-lg cursor-pointer hover:bg-surface transition-colors", null, null, MapFactory.mapOf(Arrays.copyOf(labelAttrs, labelAttrs.length)), new SuspendHolder(4), 12);
                HtmlBuilder.element(html, "div", "flex justify-end gap-2 mt-4", null, null, null, new DialogContentBuilder(webUIConfig, 6), 28);
                return unit;
            }
            case 3: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                html.text(StringUtils.substringOrDefault(webUIConfig.baseText, "", "").concat(ActivityStates.currentSuffix()));
                return unit;
            }
            case 4: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                // Concatenating with "" renders value as text whatever its type.
                html.text("" + webUIConfig.value);
                return unit;
            }
            case 5: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                DialogButtons.actionButton(html, webUIConfig.helpLabel, "window.open('https://files.example/docs', '_blank');", "Open help documentation", "w-full");
                DialogButtons.actionButton(html, webUIConfig.aboutLabel, "window.open('https://files.example', '_blank');", "Open about website", "w-full");
                DialogButtons.closeButton(html, webUIConfig.closeLabel, "Close dialog", "w-full");
                return unit;
            }
            case 6: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                DialogButtons.closeButton(html, webUIConfig.closeLabel, null, "");
                String value = webUIConfig.uploadLabel;
                // A null uploadLabel throws here, before the submit input is written.
                value.getClass();
                // An input of type submit shows its value attribute as the button caption.
                HtmlBuilder.emptyElement(html, "input", "font-nunito font-bold text-base px-6 py-3 rounded-pill border-none bg-primary text-black cursor-pointer transition-all hover:opacity-90 ".concat(""), MapFactory.mapOf(new Pair2("data-nav-item", ""), new Pair2("type", "submit"), new Pair2("value", value)), 12);
                return unit;
            }
            case 7: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                // Kind 7 is the outer entry point of the upload dialog, wrapping the rest in a
                // plain div.
                HtmlBuilder.element(html, "div", "", null, null, null, new DialogContentBuilder(webUIConfig, 8), 28);
                return unit;
            }
            case 8: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                HtmlBuilder.element(html, "div", "flex items-center justify-center mb-4", null, null, null, new DialogContentBuilder(webUIConfig, 9), 28);
                // A file upload posted by a form needs the multipart/form-data encoding. Returning
                // true from onsubmit lets the submission proceed after the hash is cleared.
                Pair2[] formAttrs = {new Pair2("method", "post"), new Pair2("enctype", "multipart/form-data"), new Pair2("onsubmit", "window.location.hash=''; return true;")};
                HtmlBuilder.element(html, "form", "", null, null, MapFactory.mapOf(Arrays.copyOf(formAttrs, formAttrs.length)), new DialogContentBuilder(webUIConfig, 2), 12);
                return unit;
            }
            case 9: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                HtmlBuilder.element(html, "span", "font-nunito font-bold text-lg text-title-color", "upload-modal-title", null, null, new DialogContentBuilder(webUIConfig, 1), 24);
                return unit;
            }
            // Handles every kind outside 0 to 9.
            default: {
                HtmlBuilder html = (HtmlBuilder) obj;
                html.getClass();
                DialogButtons.actionButton(html, webUIConfig.unlockProLabel, "window.open('https://files.example/pricing', '_blank');", "Unlock Pro version", "");
                return unit;
            }
        }
    }
}
