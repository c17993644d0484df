/*
 * Handles the IAP service binding callbacks and records the outcome in static fields on
 * TableInfoKt. On connect it turns the binder into an IAPConnector, using the local interface when
 * one matches and otherwise wrapping the binder in a proxy. It then reports success (0) or failure
 * (2) through onBindIapFinished. On disconnect it clears the connector, the connection and the
 * binding state.
 */
package com.samsung.android.sdk.iap.lib.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import androidx.room.util.TableInfoKt;

import com.samsung.android.iap.IAPConnector;
import com.samsung.android.iap.IAPConnector$Stub$Proxy;

public final class ServiceBinder$1 implements ServiceConnection {
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        Log.i("ServiceBinder", "IAP Service Connected...");
        IAPConnector mService;
        // A null binder ends on the failure path below, with state 0 and code 2.
        if (binder == null) {
            mService = null;
        }
        else {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.samsung.android.iap.IAPConnector");
            if (queryLocalInterface != null && queryLocalInterface instanceof IAPConnector) {
                mService = (IAPConnector)queryLocalInterface;
            }
            else {
                // Calls from here on go through the proxy, which holds the raw binder in mRemote.
                final IAPConnector$Stub$Proxy proxy = new IAPConnector$Stub$Proxy();
                proxy.mRemote = binder;
                mService = proxy;
            }
        }
        // The connector is stored before the state is set, so it is already in place when
        // onBindIapFinished runs.
        TableInfoKt.iapConnector = mService;
        if (mService != null) {
            TableInfoKt.serviceBindingState = 1;
            TableInfoKt.onBindIapFinished(0);
            return;
        }
        TableInfoKt.serviceBindingState = 0;
        TableInfoKt.onBindIapFinished(2);
    }
    
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        Log.i("ServiceBinder", "IAP Service Disconnected...");
        TableInfoKt.serviceBindingState = 0;
        TableInfoKt.iapConnector = null;
        TableInfoKt.serviceConnection = null;
    }
}
