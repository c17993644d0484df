package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.MediaStore;

import java.util.function.Consumer;

/**
 * The modal panel and the icon button the web pages put in them; the columns and uris of a
 * folder's listing.
 */
public final class Dialogs {
    private Dialogs() {
    }

    /** A listing's columns, in the order DocumentRows reads them. */
    public static final String[] DEFAULT_PROJECTION = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_MIME_TYPE};
    /** The media store's columns for the same values. */
    public static final String[] MEDIA_PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE};
    public static final String[] COUNT_PROJECTION = {Document.COLUMN_DOCUMENT_ID};
    public static final String[] documentProjection = {Document.COLUMN_DOCUMENT_ID};
    public static final String[] childProjection = {MediaStore.MediaColumns._ID};

    /** The uri listing the children of a document, a tree's document or a plain one. */
    public static Uri buildChildrenUri(Uri uri) {
        // The id is the document's own when the uri names a document, otherwise the tree's root
        // document.
        String documentId = CommonHelpers.isDocumentUri(uri) ? DocumentsContract.getDocumentId(uri)
                : DocumentsContract.getTreeDocumentId(uri);
        // A tree uri stays a tree uri, so the listing falls under the access granted on the tree;
        // a plain uri needs only its authority and the id.
        return DocumentUriBuilder.isTreeUri(uri)
                ? DocumentsContract.buildChildDocumentsUriUsingTree(uri, documentId)
                : DocumentsContract.buildChildDocumentsUri(uri.getAuthority(), documentId);
    }

    /**
     * The title is cut to one line; the Close link points at "#" and carries data-nav-item, as the
     * buttons do.
     */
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
        // With href null the element is a button, and onClick does the work.
        HtmlBuilder.element(html, href != null ? "a" : "button", "flex items-center gap-3 w-full font-nunito text-foreground py-2", id, null,
                HtmlBuilder.attrs("href", href, "onclick", onClick, "data-nav-item", ""), button -> {
                    // An empty icon string counts as no icon, so no img is added.
                    if (icon != null && icon.length() > 0) {
                        // The empty alt marks the icon as decorative, so screen readers read only
                        // the label.
                        HtmlBuilder.voidElement(button, "img", "w-6 h-6", HtmlBuilder.attrs("src", icon, "alt", ""));
                    }
                    button.text(label);
                });
    }
}
