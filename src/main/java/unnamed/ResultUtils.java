package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import dev.seltadex.apps.anexplorer.document.DocumentFile;
import dev.seltadex.apps.anexplorer.misc.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/** Theme lookups and result checks. */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** The attribute's value in the theme, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // true resolves references, so value holds the final data, not a reference to another
        // attribute.
        return theme.resolveAttribute(attr, value, true) ? value : null;
    }

    /** The type of files with that extension; application/octet-stream when it is not known. */
    public static String getMimeType(String extension) {
        // Lower-cased in the root locale, so "JPG" finds jpg and a Turkish locale cannot change
        // "I". A null extension throws.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : "application/octet-stream";
    }

    /** A name read from a uri, its escapes decoded. */
    public static String normalizeName(String name) {
        return Uri.decode(name);
    }

    /** Given back while a coroutine still waits for its children, in place of its result. */
    public static final MarkerSymbol pendingMarker = new MarkerSymbol("COMPLETING_WAITING_CHILDREN", 1);

    /** A coroutine's final state as its result: the value, unboxed where a null was boxed. */
    public static Object resultValue(Object state) {
        if (state instanceof BoxedValue) {
            Object value = ((BoxedValue) state).value;
            return value == DocumentUriBuilder.NULL_VALUE ? null : value;
        }
        // Any other state is given back as it is.
        return state;
    }

    /** The text after the last '.' of the name's last path segment, or "" when it has none. */
    public static String getExtension(String name) {
        // Only the last segment counts, so a dot in a folder name is ignored: "a.b/c" gives "",
        // "a/b.tar.gz" gives "gz".
        String last = name.substring(name.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        // A trailing dot gives "", as does no dot at all; ".nomedia" gives "nomedia".
        return dot >= 0 ? last.substring(dot + 1) : "";
    }

    /** The MIME type of a lower-case extension: the system's, else the media kind MediaHelper knows it for. */
    public static String mimeTypeForExtension(String extension) {
        // Not lower-cased here, unlike getMimeType.
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null) return type;
        // MediaHelper's checks take a file name, so a dot is put in front: "flac" is tested as
        // ".flac", and an audio match gives "audio/flac".
        String name = "." + extension;
        if (MediaHelper.isAudioFile(name)) return "audio/" + extension;
        if (MediaHelper.isVideoFile(name)) return "video/" + extension;
        if (MediaHelper.isImageFile(name)) return "image/" + extension;
        return "application/octet-stream";
    }

    /** The document file is written to, made in folder, and folder too where it is missing. */
    public static DocumentFile prepareTarget(Context context, File folder, File file, boolean needsAccess) throws IOException {
        DocumentFile target = FileUtils.getDocumentFile(context, folder, needsAccess, true)
                .createFile(FileUtils.getTypeForName(file.getName()), file.getName());
        // A null from createFile becomes an IOException, so callers never get null back.
        if (target == null) {
            throw new IOException("Could not make " + file);
        }
        return target;
    }

    public static OutputStream openOutputStream(Context context, DocumentFile file) throws FileNotFoundException {
        // Throws FileNotFoundException when the uri cannot be opened for writing.
        return context.getContentResolver().openOutputStream(file.getUri());
    }
}
