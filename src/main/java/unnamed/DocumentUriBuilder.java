package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import java.io.FileNotFoundException;
import java.util.List;

/** Document uri helpers, the marker that stands for a null value, and notification builders. */
public final class DocumentUriBuilder {
    /** Stored where a value is null, so that null can be told from no value. */
    public static final MarkerSymbol NULL_VALUE = new MarkerSymbol("NULL", 1);

    private DocumentUriBuilder() {
    }

    /** The uri of a root, which the documents screen opens. */
    public static Uri buildRootUri(String authority, String rootId) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("root").appendPath(rootId).build();
    }

    /**
     * A notification builder on the channel, of the category; the channel is made (low importance)
     * while it is absent.
     */
    public static NotificationCompat.Builder builder(String channelId, String category) {
        Context context = DocumentsApplication.getInstance();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // An existing channel is left as it is, since the system keeps a channel's importance once
        // it has been created.
        if (manager.getNotificationChannelCompat(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId,
                    NotificationManagerCompat.IMPORTANCE_LOW).setName(context.getString(R.string.app_name)).build());
        }
        return new NotificationCompat.Builder(context, channelId).setCategory(category);
    }

    /** The notification's small icon. */
    public static void applyIcon(Context context, NotificationCompat.Builder builder, int iconRes) {
        builder.setSmallIcon(iconRes);
    }

    public static Uri buildDocumentUri(String authority, String documentId) {
        return DocumentsContract.buildDocumentUri(authority, documentId);
    }

    public static Uri buildDocumentUriUsingTree(Uri treeUri, String documentId) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
    }

    /** Whether the uri is a tree's ("tree/ID", or a document under it). */
    public static boolean isTreeUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // At least two segments are needed: "tree/ID" and documents under it match; a bare "tree"
        // or "document/ID" doesn't.
        return segments.size() >= 2 && "tree".equals(segments.get(0));
    }

    /** The new document's uri, or null when the provider made none. */
    public static Uri createDocument(ContentResolver resolver, Uri parentUri, String mimeType, String displayName)
            throws FileNotFoundException {
        return DocumentsContract.createDocument(resolver, parentUri, mimeType, displayName);
    }

    /** The renamed document's uri, or null when the provider failed. */
    public static Uri renameDocument(ContentResolver resolver, Uri uri, String displayName) throws FileNotFoundException {
        return DocumentsContract.renameDocument(resolver, uri, displayName);
    }
}
