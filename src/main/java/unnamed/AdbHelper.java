package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/** Thumbnails of documents. */
public final class AdbHelper {
    private AdbHelper() {
    }

    /** An image's own bytes serve as its thumbnail; other types have none. */
    public static AssetFileDescriptor createThumbnail(ParcelFileDescriptor fd, String mimeType, Point size) {
        if (fd == null || !ClassUtils.isMimeType("image/*", mimeType)) return null;
        // The whole file from offset 0 is the thumbnail; the requested size is not applied.
        return new AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /** The generic loader: asks the content resolver for the document's typed thumbnail. */
    public static Object loadThumbnail(Context context, Uri uri, String mimeType, Point size) {
        try {
            // The size is not passed on. A missing document or a provider without a thumbnail
            // gives null.
            return context.getContentResolver().openTypedAssetFileDescriptor(uri, "image/*", null);
        } catch (Exception e) {
            return null;
        }
    }

    public static AssetFileDescriptor toDescriptor(Object thumbnail) {
        // Only what loadThumbnail returned belongs here; null passes through and other types throw
        // ClassCastException.
        return (AssetFileDescriptor) thumbnail;
    }
}
