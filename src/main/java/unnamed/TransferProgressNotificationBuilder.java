/*
 * Builds and posts the ongoing progress notification of a transfer, and broadcasts a transfer's
 * status as an intent. showProgress$default fills in the optional tag and forwards to
 * showProgressNotification. showProgressNotification relies on the inherited context and
 * notificationManager fields and on createProgressBuilder. broadcastTransferStatus packs a
 * transfer, its state, byte counts and direction into one status object. It sends that object
 * under the extra "EXTRA_STATUS", carrying the fields TransferTask.update reads.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The transfer progress role that sat in TransferNotificationBuilder: a progress notification and
 * the broadcast of a transfer's status.
 */
public abstract class TransferProgressNotificationBuilder extends TransferNotificationBuilder {

    public TransferProgressNotificationBuilder(Context context) {
        super(context);
    }

    public static void showProgress$default(TransferProgressNotificationBuilder easyNotifications, String tag, String title, String text, int progress, int notificationId, AirDropNsdController intent, int defaultsMask) {
        // Bit 1 of defaultsMask means the caller left out the tag, so the tag becomes null and the
        // notification is posted without one; subText is always null on this path.
        if ((defaultsMask & 1) != 0) {
            tag = null;
        }
        easyNotifications.showProgressNotification(tag, title, text, null, progress, notificationId, intent);
    }

    public void broadcastTransferStatus(VendorInfo transfer, TransferStatus state,
                                        long total, long current, TransferType direction) {
        DiscoveredDevice updateResult = new DiscoveredDevice();
        updateResult.device = transfer;
        updateResult.state = state;
        updateResult.id = transfer.identifier;
        updateResult.total = total;
        updateResult.current = current;
        updateResult.direction = direction;
        
        Intent intent = new Intent();
        // The broadcast goes only to receivers in this one package.
        intent.setPackage("dev.seltadex.apps.anexplorer");
        intent.setAction("EXTRA_TRANSFER_STATUS_UPDATED");
        intent.putExtra("EXTRA_STATUS", updateResult);
        ((Context) this.context).sendBroadcast(intent);
    }

    public void showProgressNotification(String tag, String title, String text, String subText, int progress, int notificationId, AirDropNsdController intent) {
        // A progress of 0 shows an indeterminate bar, e.g. before the first bytes move; any other
        // value is drawn as a share of 100.
        boolean indeterminate = progress == 0;

        NotificationCompat.Builder builder = createProgressBuilder(this, "progress");
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setProgress(100, progress, indeterminate);
        // Ongoing and alerting once, so updates neither alert again nor can be swiped away.
        builder.setOngoing(true);
        builder.getExtras().putBoolean("android.requestPromotedOngoing", true);
        
        if (Build.VERSION.SDK_INT < 36) {
            builder.getExtras().putString("android.shortCriticalText", text);
        }
        
        builder.setOnlyAlertOnce(true);
        if (subText != null) {
            builder.setSubText(subText);
        }
        if (indeterminate) {
            // Only indeterminate notifications get their timestamp reset to now.
            builder.setWhen(System.currentTimeMillis());
        }
        builder.addAction(intent.buildBundle());
        
        NotificationManagerCompat helper = (NotificationManagerCompat) this.notificationManager;
        Notification notification = builder.build();

        // A null or empty tag posts under the id alone, so a later update with the same id and no
        // tag replaces the earlier notification.
        if (!TextUtils.isEmpty(tag)) {
            helper.notify(tag, notificationId, notification);
        } else {
            helper.notify(null, notificationId, notification);
        }
    }
}
