/*
 * Builds the ongoing web server notification and promotes the given service to the foreground with
 * it. The notification lists the server URLs and opens a pending intent for the current root. It
 * also carries a stop action whose broadcast, kept inside the app package, holds that root under
 * "root". If Android S or later refuses the foreground start, the service stops itself; any other
 * failure is rethrown.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.server.WebServerService;

public final class WebServerNotification extends TransferNotificationBuilder {
	/**
	 * Also returned as the notification tag.
	 */
	public final String channelId = "server_channel";
	public final int iconResId = R.drawable.ic_root_device_connect;
	/**
	 * Fixed id passed to startForeground, so repeated calls replace the same notification.
	 */
	public final int notificationId = 916;

	public WebServerNotification(Context context) {
		super(context);
	}

	@Override
	public final String getNotificationTag() {
		return this.channelId;
	}

	public final void startForeground(Service service) {
		Context context = (Context) this.context;
		Notification build;
		RootInfo atomic = ((WebServerService) service).currentRoot.getValue();
		// Falls back to the web transfer root of the drawer when the service has none.
		if (atomic == null) {
			// With no roots repository the root stays null, and that null goes into both the
			// bundle and getOrCreatePendingIntent.
			RootsRepository rootsBroadcaster = DocumentsApplication.instance.rootsRepository.getValue();
			if (rootsBroadcaster != null) {
				atomic = rootsBroadcaster.transferRoot;
			} else {
				atomic = null;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("root", atomic);
		PendingIntent orCreatePendingIntent = getOrCreatePendingIntent(atomic);
		String title = getStringResource(R.string.root_device_connect);
		// Each URL sits on its own line; BigTextStyle lets the expanded notification show all of
		// them.
		CharSequence serverUrls = TextUtils.join("\n", PreferenceUtils.getServerUrls(context));
		String stopLabel = getStringResource(R.string.stop_web_server);
		// The notification is built on "default_channel", not on the channelId field above.
		NotificationCompat.Builder builder = DocumentUriBuilder.builder("default_channel", "service");
		builder.setContentTitle(title);
		builder.setContentText(serverUrls);
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(serverUrls));
		builder.setContentIntent(orCreatePendingIntent);
		builder.setOngoing(true);
		builder.setWhen(System.currentTimeMillis());
		builder.setPriority(NotificationCompat.PRIORITY_LOW);
		builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		// A timestamp is set, but setShowWhen(false) keeps it hidden.
		builder.setShowWhen(false);
		Intent intent = new Intent("dev.seltadex.apps.anexplorer.action.STOP_WEBSERVER");
		intent.setPackage("dev.seltadex.apps.anexplorer");
		intent.putExtras(bundle);
		// The broadcast uses request code 0 and FLAG_MUTABLE, and the intent carries the root
		// bundle to the stop receiver.
		AirDropNsdController action = new AirDropNsdController(R.drawable.ic_action_stop, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE), stopLabel);
		builder.addAction(action.buildBundle());
		DocumentUriBuilder.applyIcon(context, builder, this.iconResId);
		// FOREGROUND_SERVICE_IMMEDIATE asks Android S and later to show the notification at once
		// rather than possibly deferring it.
		if (AndroidVersion.isAtLeastS()) {
			builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
		}
		build = builder.build();
		int i = this.notificationId;
		Service foregroundService = service;
		try {
			// Starts the service in the foreground with the connected-device service type.
			ServiceCompat.startForeground(foregroundService, i, build, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
		} catch (Throwable th) {
			// Only ForegroundServiceStartNotAllowedException on S or later is absorbed: the
			// service logs a warning and stops itself instead of crashing.
			if (AndroidVersion.isAtLeastS() && (th instanceof ForegroundServiceStartNotAllowedException)) {
				Log.w("ay3", "Foreground service promotion was not allowed; stopping service", th);
				foregroundService.stopSelf();
				return;
			}
			throw th;
		}
	}
}
