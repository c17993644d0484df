/*
 * Lets a subclass receive the broadcast actions given to its constructor. It registers itself as
 * not exported, so other apps cannot send to it. Registration state is kept under a lock, so
 * register and unregister can each be called any number of times.
 */
package dev.seltadex.apps.anexplorer.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class SelfBroadcastReceiver extends BroadcastReceiver {
    public final Object mLock = new Object();
    public final IntentFilter mIntentFilter;
    /**
     * Read and changed only under mLock; a repeated register, or an unregister while not
     * registered, does nothing.
     */
    public boolean mRegistered = false;

    public SelfBroadcastReceiver(String ... actions) {
        mIntentFilter = new IntentFilter();
        for (String action: actions) {
            mIntentFilter.addAction(action);
        }
    }

    public final void register(Context context) {
        synchronized (mLock) {
            if (!mRegistered) {
                ContextCompat.registerReceiver(context, this, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                mRegistered = true;
            }
        }
    }

    public final void unregister(Context context) {
        synchronized (mLock) {
            if (mRegistered) {
                context.unregisterReceiver(this);
                mRegistered = false;
            }
        }
    }
}
