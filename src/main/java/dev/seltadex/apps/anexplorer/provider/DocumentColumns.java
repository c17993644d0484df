/*
 * Column lists the providers fall back on when a caller passes no projection, an empty default
 * name, and the leading-dot rule for hidden names.
 */
package dev.seltadex.apps.anexplorer.provider;

/** Default projections of the document providers. */
public final class DocumentColumns {
    public static final String[] DEFAULT_ROOT_PROJECTION = {"root_id", "flags", "icon", "title", "summary",
            "document_id", "available_bytes", "capacity_bytes", "root_type", "details", "path"};
    public static final String[] DEFAULT_PROJECTION = {"document_id", "mime_type", "path", "_display_name",
            "last_modified", "flags", "_size", "summary"};
    public static final String DEFAULT_NAME = "";

    private DocumentColumns() {
    }

    /** Names starting with a dot are hidden. */
    public static boolean isHidden(String displayName) {
        // ".nomedia" is hidden while "a.txt" and an empty name are not.
        return displayName.startsWith(".");
    }
}
