/*
 * Subclasses supply the tag that createProgressBuilder passes to DocumentUriBuilder. The context
 * and the NotificationManagerCompat are fixed in the constructor, and the tap intent is built once
 * and then reused. cancelNotifications removes every notification this app has posted, not only
 * those of one subclass.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

/**
 * The base of the app's service notifications: keeps a Context and a NotificationManagerCompat, and
 * the intent that opens the root the notification stands for.
 */
public abstract class TransferNotificationBuilder {
    public final Object context;
    public final Object notificationManager;
    public Object pendingIntent;

    public TransferNotificationBuilder(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * Static helper that takes the instance explicitly. It builds a notification from the
     * instance's tag and the given category and sets the transfer icon.
     */
    public static NotificationCompat.Builder createProgressBuilder(TransferNotificationBuilder easyNotifications, String category) {
        return DocumentUriBuilder.builder(easyNotifications.getNotificationTag(), category)
                .setSmallIcon(dev.seltadex.apps.anexplorer.R.drawable.ic_root_transfer);
    }

    public void cancelNotifications() {
        ((NotificationManagerCompat) this.notificationManager).cancelAll();
    }

    public PendingIntent getOrCreatePendingIntent(RootInfo root) {
        Context context = (Context) this.context;
        PendingIntent pi = (PendingIntent) this.pendingIntent;
        // The intent is built only on the first call. Later calls return the cached one and ignore
        // their root argument.
        if (pi == null) {
            Bundle bundle = new Bundle();
            // The root travels both as the "root" extra and as a root URI in the data. A null root
            // leaves the data null.
            bundle.putParcelable("root", root);
            Intent intent = new Intent(context, DocumentsActivity.class);
            intent.setPackage("dev.seltadex.apps.anexplorer");
            intent.setData(root != null ? DocumentUriBuilder.buildRootUri(root.authority, root.rootId) : null);
            intent.putExtras(bundle);
            // An existing DocumentsActivity is reused.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Uses request code 0, and FLAG_IMMUTABLE so receivers cannot alter the intent. The
            // options come from ActivityOptionsFactory.
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE, 
                ActivityOptionsFactory.pendingIntentOptions());
            this.pendingIntent = pi;
        }
        return pi;
    }

    public abstract String getNotificationTag();

    public String getStringResource(int i) {
        // Resolves the string ID through the context stored at construction.
        return StringResources.getString((Context)this.context, i);
    }
}
