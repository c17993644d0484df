/*
 * Tracks one service binding for a ConnectionKey and fans the platform callbacks out to every
 * registered client connection. bind builds the intent, sets the state to 3 and binds through the
 * manager's tracker. On success it posts a delayed message (what 1, object the key), delayed by
 * bindTimeoutMillis. The connect and disconnect callbacks remove that message and update the
 * binder and component name. They notify every connection under the manager's lock, then set the
 * state to 1 or 2. unbind removes the same message, unbinds and returns the state to 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class ServiceConnectionRecord implements ServiceConnection, ServiceBinding {
    /**
     * Last component name reported by either the connect or the disconnect callback; null until
     * one of them runs.
     */
    public ComponentName componentName;
    /**
     * Set on connect and cleared to null on disconnect, so a non-null value means the service is
     * currently connected.
     */
    public IBinder binder;
    /**
     * Maps each client key to the connection that is notified; only the values receive callbacks.
     */
    public final HashMap connections;
    public final ConnectionKey key;
    /**
     * 2 while not bound, 3 once bind has started, 1 after the connect callback.
     */
    public int bindingState;
    public boolean bound;
    public final ConnectionManager manager;

    public ServiceConnectionRecord(ConnectionManager manager, ConnectionKey key) {
        this.manager = manager;
        this.key = key;
        this.connections = new HashMap();
        this.bindingState = 2;
    }

    public final void unbind() {
        // The delayed message posted by bind is removed first, so it cannot fire after the record
        // has been unbound.
        this.manager.handler.removeMessages(1, this.key);
        this.manager.tracker.unbindService(this.manager.context, this);
        this.bound = false;
        this.bindingState = 2;
    }

    // Add a connection
    public final void addConnection(TrackedConnection conn, TrackedConnection serviceConnection) {
        this.connections.put(conn, serviceConnection);
    }

    // Remove a connection
    public final void removeConnection(ServiceConnection conn) {
        this.connections.remove(conn);
    }

    // Check if binding is successful
    public final boolean isBound() {
        return this.bound;
    }

    // Get the binding state
    public final int getBindingState() {
        return this.bindingState;
    }

    // Check if the given connection is registered
    public final boolean hasConnection(ServiceConnection conn) {
        return this.connections.containsKey(conn);
    }

    // Check if there are no connections
    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    // Get the binder
    public final IBinder getBinder() {
        return this.binder;
    }

    // Get the component name
    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final ConnectionResult bind(String pkg, Executor executor) {
        Intent intent;
        try {
            intent = ServiceIntents.buildIntent(this.manager.context, this.key);
        } catch (ServiceUnavailableException exception) {
            // If no intent can be built, the result carried by the exception is returned and the
            // state is left unchanged.
            return exception.result;
        }
        this.bindingState = 3;

        // Save the previous strict mode VM policy and restore it after we're done
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();

        // From API 31 the copied policy is relaxed with allowUnsafeIntentLaunch for the duration
        // of the bind call.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(StrictModeCompat.allowUnsafeIntentLaunch(new StrictMode.VmPolicy.Builder(vmPolicy)).build());
        }


        try {
            ConnectionManager connectionManager = this.manager;
            ConnectionTracker tracker = connectionManager.tracker;
            Context context = connectionManager.context;
            ConnectionKey connectionKey = this.key;
            boolean bindResult = tracker.bindService(context, pkg, intent, this, 4225, executor);
            this.bound = bindResult;
            if (bindResult) {
                // The message uses the key as its object; removeMessages calls with the same key
                // cancel it in unbind and in both connection callbacks.
                Message obtainMessage = connectionManager.handler.obtainMessage(1, connectionKey);
                connectionManager.handler.sendMessageDelayed(obtainMessage, connectionManager.bindTimeoutMillis);
                return ConnectionResult.SUCCESS;
            }
            // On failure the state falls back to 2 and unbindService is still called; an
            // IllegalArgumentException from that call is ignored before result code 16 is
            // returned.
            this.bindingState = 2;
            try {
                ConnectionTracker unbindTracker = this.manager.tracker;
                Context unbindContext = this.manager.context;
                unbindTracker.unbindService(unbindContext, this);
            } catch (IllegalArgumentException ignored) {
            }
            return new ConnectionResult(16, null, null);
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly like a disconnect.
        this.onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        Iterator<ServiceConnection> iterator;
        ConnectionManager connectionManager = this.manager;
        // Clients are notified while the manager's lock is held, so binder, componentName and the
        // connection set stay consistent with other users of that lock.
        synchronized(connectionManager.lock) {
            connectionManager.handler.removeMessages(1, ServiceConnectionRecord.this.key);
            ServiceConnectionRecord.this.binder = service;
            ServiceConnectionRecord.this.componentName = componentName;
            iterator = ServiceConnectionRecord.this.connections.values().iterator();
            while(iterator.hasNext()) {
                iterator.next().onServiceConnected(componentName, service);
            }

            // The state becomes 1 only after every client has been notified.
            ServiceConnectionRecord.this.bindingState = 1;
        }}

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Iterator<ServiceConnection> iterator;
        ConnectionManager connectionManager = this.manager;
        synchronized(connectionManager.lock) {
            connectionManager.handler.removeMessages(1, ServiceConnectionRecord.this.key);
            ServiceConnectionRecord.this.binder = null;
            ServiceConnectionRecord.this.componentName = componentName;
            iterator = ServiceConnectionRecord.this.connections.values().iterator();
            while(iterator.hasNext()) {
                iterator.next().onServiceDisconnected(componentName);
            }

            // The state returns to 2 only after every client has been told about the disconnect.
            ServiceConnectionRecord.this.bindingState = 2;
        }
    }
}
