/*
 * Keeps one web transfer server per process in static fields, which other code such as the quick
 * settings tile reads. onStartCommand creates and starts a server only while none exists. On
 * success it records the listening port and status, broadcasts ACTION_SERVER_CHANGED and goes
 * foreground; on failure it sets status 2 and stops itself. onDestroy stops and clears the server,
 * sets status 0 and broadcasts ACTION_SHARE_STOP.
 */
package dev.seltadex.apps.anexplorer.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import androidx.core.content.ContextCompat;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.misc.BroadcastUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.RootInfo;
import unnamed.WebServerNotification;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Runs the web transfer server while started. The start action (or any other) starts it, the stop
 * action and the notification's stop broadcast end it.
 */
public class WebServerService extends Service {
    public static final String ACTION_START = "dev.seltadex.apps.anexplorer.action.START_WEBSERVER";
    public static final String ACTION_STOP = "dev.seltadex.apps.anexplorer.action.STOP_WEBSERVER";
    public static final String EXTRA_PORT = "port";
    public static final int DEFAULT_PORT = 8080;

    // 0 stopped, 1 running, 2 failed to start
    public static int serverStatus;
    /**
     * Read back from the running server after start, not copied from the requested port.
     */
    public static int port;
    /**
     * Non-null only between a successful start and onDestroy; onStartCommand checks it, so a
     * repeated start command reuses the running server.
     */
    public static WebTransferServer server;

    /** The root the server was started from, which its notification opens; null for the drawer's. */
    public final MutableStateFlow<RootInfo> currentRoot = StateFlowKt.MutableStateFlow(null);

    /**
     * Registered in onCreate as not exported, so it answers the stop broadcast sent from within
     * the app.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, stopReceiver, new IntentFilter(ACTION_STOP),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stop action delivered through startService ends the service at once, without touching
        // the root or starting a server.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The root is replaced on any start command carrying one, even while the server already
        // runs.
        if (intent != null && intent.getParcelableExtra("root") != null) {
            currentRoot.setValue(intent.getParcelableExtra("root"));
        }
        if (server == null) {
            // A null intent, or one without the extra, gives DEFAULT_PORT.
            int requested = intent != null ? intent.getIntExtra(EXTRA_PORT, DEFAULT_PORT) : DEFAULT_PORT;
            WebTransferServer started = new WebTransferServer(requested, this, storageRoots());
            try {
                started.start();
                // The static fields are set only after start succeeds, so a failed start leaves
                // server null.
                server = started;
                port = started.getListeningPort();
                serverStatus = 1;
                sendBroadcast(new Intent(BroadcastUtils.ACTION_SERVER_CHANGED).setPackage(getPackageName()));
                new WebServerNotification(this).startForeground(this);
            } catch (IOException e) {
                Log.w("WebServerService", "Server did not start", e);
                // The stopSelf below leads to onDestroy, which sets the status to 0.
                serverStatus = 2;
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    private ArrayList<RootInfo> storageRoots() {
        ArrayList<RootInfo> roots = new ArrayList<>();
        RootInfo primary = new RootInfo();
        primary.rootId = "primary";
        primary.title = getString(R.string.root_internal_storage);
        // The primary root serves the device's primary shared storage directory.
        primary.path = Environment.getExternalStorageDirectory().getAbsolutePath();
        primary.flags = 1;
        roots.add(primary);
        // Memory cards and USB drives the system has mounted follow the primary storage.
        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        // StorageVolume.getDirectory needs API 30, so on earlier versions only the primary root is
        // served.
        if (storageManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                File directory = volume.getDirectory();
                // Skips the primary volume, which is already added, and any volume that has no
                // directory or whose state is not exactly mounted, such as a read-only card.
                if (volume.isPrimary() || directory == null || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    continue;
                }
                RootInfo secondary = new RootInfo();
                // A volume without a UUID takes its directory's name as its id.
                secondary.rootId = volume.getUuid() != null ? volume.getUuid() : directory.getName();
                secondary.title = volume.getDescription(this);
                secondary.path = directory.getAbsolutePath();
                secondary.flags = 1;
                roots.add(secondary);
            }
        }
        return roots;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws for a receiver that isn't registered, which the catch absorbs.
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception ignored) {
        }
        if (server != null) {
            server.stop();
            server = null;
        }
        serverStatus = 0;
        sendBroadcast(new Intent(BroadcastUtils.ACTION_SHARE_STOP).setPackage(getPackageName()));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
