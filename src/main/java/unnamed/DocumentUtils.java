/*
 * Describes documents behind uris and keeps a per-document reading position. getDocumentInfo picks
 * a file wrapper by uri kind to find the name and size; isPdfMime and isTextMime decide type from
 * the mime type first and the file extension second. The history is a shared DocumentHistory of
 * (uri string, int position) pairs: loadHistory fills it from JSON in the pref_pdf_history
 * preference, addToHistory keeps one entry per document, getHistoryPosition reads it and
 * saveHistory writes it back. loadHistory does nothing once entries exist, so entries added before
 * it runs stop the stored ones from being read.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class DocumentUtils {
    /**
     * Extensions that mark a file as text when the mime type does not decide; compared after
     * lowercasing.
     */
    public static final Set textExtensions = SetsKt.setOf(new String[]{"txt", "", "json", "xml", "csv", "log", "html", "css", "", "", "java", "", "", ""});
    /**
     * Shared history used by every history method; holds Pair objects whose first is a uri string
     * and second a position.
     */
    public static final DocumentHistory history = new DocumentHistory();

    /**
     * The uri is normalized only to choose how to open it; the returned info keeps the caller's
     * uri.
     */
    public static final DocumentInfo getDocumentInfo(Context context, Uri uri) {
        // Throws NullPointerException for a null context before any work.
        context.getClass();
        String name = "";
        if (uri == null) {
            return new DocumentInfo("", Objects.requireNonNull(Uri.EMPTY), 0L);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri resolvedUri;

        try {
            resolvedUri = MediaHelper.normalizeUri(uri);
        } catch (Exception e) {
            // A normalizing failure falls back to the original uri.
            resolvedUri = uri;
        }

        Lazy fileIcons = MediaHelper.fileIcons;
        ContentUriFile documentFile = null;
        if (MediaHelper.isMediaUri(resolvedUri)) {
            resolver.getClass();
            // The data file is looked up with the original uri, not the normalized one; no file
            // leaves documentFile null.
            File file = MediaHelper.getDataFile(resolver, uri);
            documentFile = file != null ? new LocalDocumentFile(context, file) : null;
        } else if (Objects.equals(resolvedUri.getScheme(), "content")) {
            documentFile = new TreeDocumentFile(context, uri);
        } else if (Objects.equals(resolvedUri.getScheme(), "file")) {
            String path = MediaHelper.getFilePath(resolvedUri);
            // Falls back to the uri's own path when MediaHelper finds none.
            if (path == null) {
                path = resolvedUri.getPath();
                if (path == null) {
                    path = "";
                }
            }

            File file = new File(path);
            documentFile = new LocalDocumentFile(context, file);
        }

        // Schemes other than the three handled leave documentFile null, so the name comes from the
        // display name and the size is 0.
        if (documentFile != null) {
            String fileName = documentFile.getName();
            if (fileName != null) {
                name = fileName;
            }
        }

        if (name.length() == 0) {
            // Used when there is no wrapper or it reports a null or empty name.
            name = MediaHelper.getDisplayName(uri);
        }

        long size = documentFile != null ? documentFile.length() : 0L;
        return new DocumentInfo(name, uri, size);
    }

    /**
     * Returns the position of the first entry naming the same document by isSameUri, or 0 for
     * null, Uri.EMPTY or no match.
     */
    public static int getHistoryPosition(Uri uri) {
        Uri empty = Uri.EMPTY;
        if (!Objects.equals(uri, empty) && uri != null) {
            Pair match = null;
            if (!uri.equals(empty)) {
                for (Object entry : history.entries) {
                    Pair pair = (Pair) entry;
                    Lazy fileIcons = MediaHelper.fileIcons;
                    if (MediaHelper.isSameUri(uri, Uri.parse((String) pair.first))) {
                        match = pair;
                        break;
                    }
                }
            }
            if (match != null) {
                // Read through Number so whatever numeric box is stored converts; a fractional
                // value is truncated.
                return ((Number) match.second).intValue();
            }
        }
        return 0;
    }

    /**
     * Documents from the two storage authorities named here never count as PDF, whatever their
     * type.
     */
    public static boolean isStoragePdf(RootInfo rootInfo) {
        rootInfo.getClass();
        if (!"dev.seltadex.apps.anexplorer.networkstorage.documents".equals(rootInfo.authority)
                && !"dev.seltadex.apps.anexplorer.cloudstorage.documents".equals(rootInfo.authority)) {
            return isPdfMime(rootInfo.mimeType, rootInfo.displayName);
        }
        return false;
    }

    public static boolean isPdfMime(String mimeType, String fileName) {
        // PDF when the mime type matches application/pdf, otherwise when the text after the last
        // dot, lowercased, is pdf; a mime-less "Report.PDF" gives "pdf" and true.
        return ErrorLogger.mimeTypeMatches("application/pdf", mimeType) ? true : StringUtils.equals(fileName != null ? StringUtils2.substringAfterLastOr('.', fileName, "").toLowerCase(Locale.ROOT) : null, "pdf", true);
    }

    public static boolean isTextDocument(RootInfo rootInfo) {
        rootInfo.getClass();
        return isTextMime(rootInfo.mimeType, rootInfo.displayName);
    }

    public static boolean isTextMime(String mimeType, String fileName) {
        // Text or code mime types win outright; otherwise the lowercased extension must be in
        // textExtensions, so "notes.TXT" with an unknown mime type counts as text.
        return !ErrorLogger.matchesAnyMimeType(mimeType, MimeGroups.TEXT_MIME_TYPES) && !ErrorLogger.matchesAnyMimeType(mimeType, MimeGroups.CODE_MIME_TYPES) ? CollectionsKt.contains((Iterable) textExtensions, fileName != null ? StringUtils2.substringAfterLastOr('.', fileName, "").toLowerCase(Locale.ROOT) : null) : true;
    }

    public static final void saveHistory() {
        try {
            // An empty history is never written, so emptying the list leaves the last saved JSON
            // in the preference untouched.
            if (!CollectionsKt.toList(history.entries).isEmpty()) {
                PreferenceUtils.setDefaultPreference((new Gson()).toJson(CollectionsKt.toList(history.entries)), "pref_pdf_history");
            }
        } catch (Throwable throwable) {
            Log.e("DocsHelper", "Error saving playback history", throwable);
        }

    }

    /** Reads the history that the settings keep, where none is in memory yet (HistoryLoadJob's read). */
    public static void loadHistory() {
        try {
            if (history.entries.isEmpty()) {
                String json = PreferenceUtils.getStringPreferenceWithDefault("pref_pdf_history", "");
                // A null or zero-length preference value leaves the history empty.
                if (json != null && json.length() != 0) {
                    history.addAll(new Gson().fromJson(json, new TypeToken<List<Pair<String, Integer>>>() {}.getType()));
                }
            }
        } catch (Exception e) {
            Log.e("DocsHelper", "Error loading doc history", e);
        }
    }

    /**
     * Ignores null and Uri.EMPTY; any failure is logged, not thrown.
     */
    public static void addToHistory(Uri uri, int position) {
        try {
            Uri empty = Uri.EMPTY;
            if (Objects.equals(uri, empty) || uri == null) {
                return;
            }

            Pair match = null;
            if (!uri.equals(empty)) {
                for (Object entry : history.entries) {
                    Pair pair = (Pair) entry;
                    Lazy fileIcons = MediaHelper.fileIcons;
                    if (MediaHelper.isSameUri(uri, Uri.parse((String) pair.first))) {
                        match = pair;
                        break;
                    }
                }
            }

            // An existing entry for the same document is replaced by the new one
            if (match != null) {
                // Filters a snapshot, dropping every entry for the same document, then rebuilds
                // the history from what is left.
                Iterable current = (Iterable) CollectionsKt.toList(history.entries);
                ArrayList remaining = new ArrayList();
                for (Object entry : current) {
                    Pair pair = (Pair) entry;
                    Lazy fileIcons = MediaHelper.fileIcons;
                    if (!MediaHelper.isSameUri(uri, Uri.parse((String) pair.first))) {
                        remaining.add(entry);
                    }
                }

                history.entries.clear();
                history.addAll(remaining);
            }

            // The new entry goes last, so after a call the document has exactly one entry, holding
            // this position.
            history.add(new Pair(uri.toString(), position));
        } catch (Exception e) {
            Log.e("DocsHelper", "Error updating doc history", e);
        }

    }

    /** A media store uri ("media", or a user's "N@media"). */
    public static boolean isMediaUri(Uri uri) {
        return MediaHelper.isMediaUri(uri);
    }

    /** Closes after a failure; a failure to close is added to it. */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        CommonHelpers.closeSuppressed(closeable, cause);
    }
}
