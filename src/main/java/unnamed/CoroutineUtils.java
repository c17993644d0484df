package unnamed;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** File name, MIME and copy helpers of the document providers. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static String getMimeTypeFromExtension(String extension) {
        // Lower-cased with Locale.ROOT, so "JPG" and "jpg" give the same type in every locale; an
        // unknown extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /** "a.txt" gives "txt"; a name without a dot gives "". */
    public static String getSuffix(String displayName) {
        int dot = displayName.lastIndexOf('.');
        // A dot at index 0 counts as no dot, so ".nomedia" gives "" and "a.b.txt" gives "txt".
        return dot <= 0 ? "" : displayName.substring(dot + 1);
    }

    /** "a.txt" gives "a"; a name without a dot is returned whole. */
    public static String getBaseName(String displayName) {
        int dot = displayName.lastIndexOf('.');
        // ".nomedia" is returned whole, in step with getSuffix; "a.b.txt" gives "a.b".
        return dot <= 0 ? displayName : displayName.substring(0, dot);
    }

    /** The path of a child named baseName plus "." and extension (when there is one) in parentPath. */
    public static String buildPath(String parentPath, String baseName, String extension) {
        String name = extension.length() > 0 ? baseName + "." + extension : baseName;
        // A slash is added only when the parent lacks one: "/a" or "/a/" with "b" and "txt" both
        // give "/a/b.txt".
        return parentPath.endsWith("/") ? parentPath + name : parentPath + "/" + name;
    }

    /** Copies the source document's bytes into a new document of the same name in the target folder. */
    public static boolean copyDocument(Context context, Listener2 source, Listener2 targetParent) {
        if (source == null || targetParent == null) return false;
        try {
            // The new document takes the source's type and name.
            Listener2 target = targetParent.createFile(source.getMimeType(), source.getDisplayName());
            if (target == null) return false;
            // Both streams close on every path; after a failure part way through, the created
            // target is not removed.
            try (InputStream in = source.openInputStream(); OutputStream out = target.openOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a null stream, is logged and ends as false.
            ClassUtils.logException(e, false);
            return false;
        }
    }
}
