package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.util.Arrays;

public final class TransferNotifications extends TransferNotificationBuilder {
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

   public final void cancelNotification(String receiveId) {
      ((NotificationManagerWrapper)this.notificationManager).manager.cancel(receiveId, 2);
   }

   public final PendingIntent createActivityIntent(String action, String transferId) {
      Context context = (Context)this.context;
      Intent intent = (new Intent(action, null, context, ReceiveService.class)).setData((new Uri.Builder()).path(transferId).build());
      PendingIntent pendingIntent;
      if(AndroidVersion.isAtLeastO()) {
         pendingIntent = ApiHelpers.getForegroundServicePendingIntent(context, intent);
      } else {
         pendingIntent = PendingIntent.getService(context, 0, intent, 167772160);
      }

      return pendingIntent;
   }

   public final void startForeground(Service service) {
      String stopLabel = this.getStringResource(R.string.stop_web_server);
      Bundle extras = new Bundle();
      Context context = (Context)this.context;
      DocumentInfo2 root = AppInstance.get(context).getTransferRoot();
      extras.putParcelable("root", root);
      PendingIntent contentIntent = this.getOrCreatePendingIntent(root);
      String title = this.getStringResource(R.string.root_transfer);
      String text = this.getStringResource(R.string.service_transfer_server_listening_text);
      NotificationBuilder builder = DocumentUriBuilder.createBuilder("default_channel", "service");
      builder.contentTitle = NotificationBuilder.limitLength(title);
      builder.contentText = NotificationBuilder.limitLength(text);
      builder.contentIntent = contentIntent;
      builder.localOnly = true;
      long now = System.currentTimeMillis();
      builder.notification.when = now;
      builder.setFlag(2, true);
      builder.setDefaults(-1);
      builder.visibility = 1;
      builder.priority = 2;
      builder.showWhen = false;
      PendingIntent stopIntent = PendingIntent.getBroadcast(context, 0, (new Intent("dev.seltadex.apps.anexplorer.action.STOP_LISTENING")).setPackage("dev.seltadex.apps.anexplorer").putExtras(extras), 33554432);
      AirDropNsdController stopAction = new AirDropNsdController(R.drawable.ic_action_stop, stopIntent, stopLabel);
      PrivateKeyParser.prepareAction(builder, stopAction);
      builder.addAction(stopAction.buildBundle());
      DocumentUriBuilder.applyIcon(context, builder, this.iconRes);
      if(AndroidVersion.isAtLeastS()) {
         builder.foregroundServiceBehavior = 1;
      }

      Notification notification = builder.build();
      BaseLifecycleService foregroundService = (BaseLifecycleService)service;

      try {
         Debug.startForeground(foregroundService, 999, notification, 16);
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

   public final void showProgress(TransferInfo transfer) {
      Context context = (Context)this.context;
      int count = transfer.items.size();
      Object[] titleArgs = new Object[]{transfer.items.size(), transfer.name};
      String title = StringResources.getQuantityString(context, R.plurals.transfer_progress_title, count, titleArgs);
      Object[] descArgs = new Object[]{1, transfer.items.size()};
      String desc = StringResources.getString(context, R.string.transfer_progress_desc, Arrays.copyOf(descArgs, descArgs.length));
      ProgressStyle style = new ProgressStyle();
      style.indeterminate = false;
      style.styledByProgress = true;
      NotificationBuilder builder = TransferNotificationBuilder.createProgressBuilder(this, "progress");
      builder.contentTitle = NotificationBuilder.limitLength(title);
      builder.contentText = NotificationBuilder.limitLength(desc);
      builder.setStyle(style);
      builder.setFlag(2, true);
      builder.setFlag(8, true);
      AirDropNsdController cancelAction = new AirDropNsdController(this.getStringResource(R.string.cancel), this.createActivityIntent("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL", transfer.id));
      builder.addAction(cancelAction.buildBundle());
      DocumentUriBuilder.postNotification(context, (NotificationManagerWrapper)this.notificationManager, builder, transfer.id, 2, title);
   }

   public final void showFailure(TransferInfo transfer) {
      Context context = (Context)this.context;
      String desc = StringResources.getString(context, R.string.transfer_failed_desc, Arrays.copyOf(new Object[]{transfer.name}, 1));
      NotificationBuilder builder = TransferNotificationBuilder.createProgressBuilder(this, "status");
      builder.contentTitle = NotificationBuilder.limitLength(this.getStringResource(R.string.transfer_failed_title));
      builder.contentText = NotificationBuilder.limitLength(desc);
      DocumentUriBuilder.postNotification(context, (NotificationManagerWrapper)this.notificationManager, builder, transfer.id, 2, desc);
   }
}
