/*
 * Runnable that sets or clears the app's notification delegate and then completes a result
 * callback. It first requires the binder calling uid to match the app's own uid. It then records
 * in shared preferences that proxy notifications were initialized. Finally it either installs the
 * proxy delegate or removes the current delegate when that delegate is one specific fixed package.
 * The finally block completes taskSource with a null result on every exit path, including the uid
 * rejection and any exception, so anything waiting on it is always released.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

public final class NotificationDelegateSetup implements Runnable {
    public final Context context;
    public final boolean proxyEnabled;
    public final ResultCallback2 taskSource;

    public NotificationDelegateSetup(Context context, boolean proxyEnabled, ResultCallback2 taskSource) {
        this.context = context;
        this.proxyEnabled = proxyEnabled;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        final Context app = this.context;
        final ResultCallback2 task = this.taskSource;

        try {
            // Security check
            if (!(Binder.getCallingUid() == app.getApplicationInfo().uid)) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + app.getPackageName());
                return;
            }

            // Mark initialization state
            SharedPreferences prefs = BitslicedBase.getPreferences(app);
            SharedPreferences.Editor editor = prefs.edit();
            // The flag is written before the delegate is changed, so it stays set even if the
            // delegate call then throws.
            editor.putBoolean("proxy_notification_initialized", true);
            // apply writes asynchronously and does not block this thread on disk.
            editor.apply();

            // Set notification delegate
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            if (this.proxyEnabled) {
                NotificationDelegates.setProxyDelegate(manager);
            } else {
                String currentDelegate = manager.getNotificationDelegate();
                // Only this exact delegate is cleared; any other delegate is left as it is.
                if ("com.google.android.gms".equals(currentDelegate)) {
                    NotificationDelegates.clearDelegate(manager);
                }
            }
        } finally {
            task.setResult(null);
        }
    }
}
