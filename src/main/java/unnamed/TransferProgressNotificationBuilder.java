package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * The transfer progress role that sat in TransferNotificationBuilder: a progress notification and
 * the broadcast of a transfer's status.
 */
public abstract class TransferProgressNotificationBuilder extends TransferNotificationBuilder {

    public TransferProgressNotificationBuilder(Context context) {
        super(context);
    }

    /**
     * Bit 0 of the mask resets the first argument to null, so the notification is posted without a
     * tag. The subtext is always null here.
     */
    public static void showProgress$default(TransferProgressNotificationBuilder easyNotifications, String str, String str2, String str3, int i, int i2, NotificationActionProvider intent, int i3) {
        if ((i3 & 1) != 0) {
            str = null;
        }
        easyNotifications.showProgressNotification(str, str2, str3, null, i, i2, intent);
    }

    /**
     * The broadcast is limited to the package set below, so only that package's receivers get the
     * status.
     */
    public void broadcastTransferStatus(TransferItem transfer, TransferState state,
                                        long total, long current, TransferInfo info) {
        TransferStatus updateResult = new TransferStatus();
        updateResult.transfer = transfer;
        updateResult.state = state;
        updateResult.info = info;
        updateResult.id = transfer.id;
        updateResult.total = total;
        updateResult.current = current;
        
        Intent intent = new Intent();
        intent.setPackage("dev.seltadex.apps.anexplorer");
        intent.setAction("EXTRA_TRANSFER_STATUS_UPDATED");
        intent.putExtra("EXTRA_STATUS", updateResult);
        ((Context) this.context).sendBroadcast(intent);
    }

    /**
     * A progress of 0 shows an indeterminate bar and stamps the current time.
     */
    public void showProgressNotification(String str, String title, String text, String subText, int progress, int notificationId, NotificationActionProvider intent) {
        boolean indeterminate = progress == 0;
        
        ProgressNotificationStyle progressStyle = new ProgressNotificationStyle();
        progressStyle.styledByProgress = true;
        progressStyle.progress = progress;
        progressStyle.indeterminate = indeterminate;
        progressStyle.segments.add(new ProgressSegment());

        NotificationBuilder builder = createProgressBuilder(this, "progress");
        builder.contentTitle = NotificationBuilder.limitText(title);
        builder.contentText = NotificationBuilder.limitText(text);
        builder.setStyle(progressStyle);
        // Flag 2 is FLAG_ONGOING_EVENT and flag 8 is FLAG_ONLY_ALERT_ONCE, so updates neither
        // alert again nor can be swiped away.
        builder.setFlag(2, true);
        builder.getExtras().putBoolean("android.requestPromotedOngoing", true);
        builder.shortCriticalText = text;
        
        // Below API 36 the short critical text is also put in extras under the platform key.
        if (Build.VERSION.SDK_INT < 36) {
            builder.getExtras().putString("android.shortCriticalText", text);
        }
        
        builder.setFlag(8, true);
        if (subText != null) {
            builder.subText = NotificationBuilder.limitText(subText);
        }
        if (indeterminate) {
            builder.notification.when = System.currentTimeMillis();
        }
        PrivateKeyParser.applyAction(builder, intent);
        builder.addAction(intent.toAction());
        
        NotificationHelper helper = (NotificationHelper) this.notificationManager;
        Notification notification = builder.build();

        // An empty tag is turned into null, so both post the notification without a tag.
        if (!TextUtils.isEmpty(str)) {
            helper.postNotification(str, notificationId, notification);
        } else {
            helper.postNotification(null, notificationId, notification);
        }
    }
}
