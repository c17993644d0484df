/*
 * Builds and posts notifications for incoming file transfers and for the foreground service that
 * listens for them. Progress and failure notifications are posted under the transfer's id with
 * notification id 2. A later call for the same transfer therefore replaces the earlier one, and
 * cancelNotification removes it. startForeground promotes a service with an ongoing listening
 * notification that carries a stop action, and stops the service when Android refuses the
 * promotion. Cancel actions reach ReceiveService through PendingIntents whose data URI path is the
 * transfer id.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.util.Arrays;

public final class TransferNotifications extends TransferProgressNotificationBuilder {
   public final String channelId;
   public final int iconRes;

   public TransferNotifications(Context context) {
      super(context);
      this.iconRes = R.drawable.ic_root_transfer;
      this.channelId = "receive_channel";
   }

   @Override
   public final String getNotificationTag() {
      return this.channelId;
   }

   /**
    * Uses the same tag-and-id pair as the progress and failure posts, so it clears whichever of
    * them is showing.
    */
   public final void cancelNotification(String receiveId) {
      ((NotificationManagerCompat)this.notificationManager).cancel(receiveId, 2);
   }

   public final PendingIntent createActivityIntent(String action, String transferId) {
      Context context = (Context)this.context;
      // Putting the transfer id in the URI path makes intents for different transfers distinct to
      // PendingIntent matching, even though all of them use request code 0.
      Intent intent = (new Intent(action, null, context, ReceiveService.class)).setData((new Uri.Builder()).path(transferId).build());
      PendingIntent pendingIntent;
      // From API 26, a foreground-service PendingIntent lets the service start even when the app
      // is in the background; older versions use a plain service PendingIntent.
      if(AndroidVersion.isApi26OrLater()) {
         // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
         // from API 31 a mutability flag must be given.
         pendingIntent = PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
      } else {
         pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
      }

      return pendingIntent;
   }

   public final void startForeground(Service service) {
      String stopLabel = this.getStringResource(R.string.stop_web_server);
      Bundle extras = new Bundle();
      Context context = (Context)this.context;
      // The application-wide share root is sent both in the stop broadcast's extras and to
      // getOrCreatePendingIntent for the content intent.
      RootInfo root = DocumentsApplication.instance.rootsRepository.getValue().shareRoot;
      extras.putParcelable("root", root);
      PendingIntent contentIntent = this.getOrCreatePendingIntent(root);
      String title = this.getStringResource(R.string.root_transfer);
      String text = this.getStringResource(R.string.service_transfer_server_listening_text);
      NotificationCompat.Builder builder = DocumentUriBuilder.builder("default_channel", "service");
      builder.setContentTitle(title);
      builder.setContentText(text);
      builder.setContentIntent(contentIntent);
      builder.setLocalOnly(true);
      long now = System.currentTimeMillis();
      builder.setWhen(now);
      builder.setOngoing(true);
      builder.setDefaults(NotificationCompat.DEFAULT_ALL);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
      builder.setPriority(NotificationCompat.PRIORITY_MAX);
      // setWhen is given the current time, but setShowWhen(false) keeps that time hidden.
      builder.setShowWhen(false);
      // The stop broadcast is restricted to this app's package and carries the root in its extras.
      PendingIntent stopIntent = PendingIntent.getBroadcast(context, 0, (new Intent("dev.seltadex.apps.anexplorer.action.STOP_LISTENING")).setPackage("dev.seltadex.apps.anexplorer").putExtras(extras), PendingIntent.FLAG_MUTABLE);
      AirDropNsdController stopAction = new AirDropNsdController(R.drawable.ic_action_stop, stopIntent, stopLabel);
      builder.addAction(stopAction.buildBundle());
      DocumentUriBuilder.applyIcon(context, builder, this.iconRes);
      if(AndroidVersion.isAtLeastS()) {
         // On Android 12 and later, this shows the notification at once instead of after the
         // system's deferral delay.
         builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
      }

      Notification notification = builder.build();
      Service foregroundService = service;

      try {
         // Foreground notification id 999 differs from the id 2 used for transfer notifications.
         // The connected-device type must be among the service types declared in the manifest.
         ServiceCompat.startForeground(foregroundService, 999, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
      } catch (Throwable e) {
         // The system may refuse foreground promotion; stop instead of crashing
         if(AndroidVersion.isAtLeastS() && e instanceof ForegroundServiceStartNotAllowedException) {
            Log.w("", "Foreground service promotion was not allowed; stopping service", e);
            foregroundService.stopSelf();
         } else {
            throw e;
         }
      }
   }

   public final void showProgress(IncomingTransfer transfer) {
      Context context = (Context)this.context;
      // The path count both chooses the plural form and fills the first placeholder, with the
      // sender name second; for example, 3 paths select the plural wording and show 3.
      int count = transfer.bomPaths.size();
      Object[] titleArgs = new Object[]{transfer.bomPaths.size(), transfer.senderName};
      String title = context.getResources().getQuantityString(R.plurals.transfer_progress_title, count, titleArgs);
      // The description and bar are fixed at item 1 of the total count and 0 of 100, so this call
      // posts only the starting state.
      Object[] descArgs = new Object[]{1, transfer.bomPaths.size()};
      String desc = context.getString(R.string.transfer_progress_desc, Arrays.copyOf(descArgs, descArgs.length));
      NotificationCompat.Builder builder = TransferNotificationBuilder.createProgressBuilder(this, "progress");
      builder.setContentTitle(title);
      builder.setContentText(desc);
      builder.setProgress(100, 0, false);
      builder.setOngoing(true);
      // Reposting under the same tag and id therefore updates the notification without sounding or
      // vibrating again.
      builder.setOnlyAlertOnce(true);
      // Cancel sends the TRANSFER_CANCEL action to ReceiveService with the transfer id in the URI
      // path.
      AirDropNsdController cancelAction = new AirDropNsdController(this.getStringResource(R.string.cancel), this.createActivityIntent("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL", transfer.id));
      builder.addAction(cancelAction.buildBundle());
      ((NotificationManagerCompat)this.notificationManager).notify(transfer.id, 2, builder.build());
   }

   public final void showFailure(IncomingTransfer transfer) {
      Context context = (Context)this.context;
      String desc = context.getString(R.string.transfer_failed_desc, Arrays.copyOf(new Object[]{transfer.senderName}, 1));
      // Uses the status builder and the same tag and id 2, so it replaces the progress
      // notification for that transfer.
      NotificationCompat.Builder builder = TransferNotificationBuilder.createProgressBuilder(this, "status");
      builder.setContentTitle(this.getStringResource(R.string.transfer_failed_title));
      builder.setContentText(desc);
      ((NotificationManagerCompat)this.notificationManager).notify(transfer.id, 2, builder.build());
   }
}
