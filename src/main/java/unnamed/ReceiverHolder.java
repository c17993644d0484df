/*
 * Abstract holder with two untyped slots, receiver and state, whose contents depend on the
 * constructor used. Menu wrapping uses a Context and a lazily created map, broadcast registration
 * uses a NetworkStateHolder and a HostContext, and storeRange uses an int[2]. The gated call uses
 * a config reader and a CoroutineScope4, and getText reads a String. Each helper casts the slots
 * to the types it expects, so calling a helper that does not match the constructor throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import java.util.Map;

public abstract class ReceiverHolder {
    public Object receiver;
    public Object state;

    public ReceiverHolder() {
        // storeRange reuses this same array on every call, so all the arrays it returns alias one
        // another.
        this.state = new int[2];
    }

    public ReceiverHolder(Context context) {
        this.receiver = context;
    }

    public ReceiverHolder(HostContext host) {
        this.state = host;
    }

    public ReceiverHolder(CoroutineScope coroutineScope, Map map) {
        coroutineScope.getClass();
        map.getClass();
        this.receiver = coroutineScope;
        this.state = map;
    }

    public ReceiverHolder(ads_mobile_sdk.qr0 configReader, CoroutineScope4 coroutineScope4) {
        configReader.getClass();
        coroutineScope4.getClass();
        this.receiver = configReader;
        this.state = coroutineScope4;
    }

    /**
     * Leaves both slots null; the int argument is not stored.
     */
    public ReceiverHolder(int i) {
    }

    public abstract int[] buildGroupIndices(int i);

    public abstract int[] computeLayout(int i);

    public abstract IntentFilter createIntentFilter();

    public abstract void release();

    public abstract byte[] toBytes();

    public Object invokeMaybeOnUiThread(final ListContinuation continuation, Continuation2 continuation2) {
        ads_mobile_sdk.ov configReader = (ads_mobile_sdk.qr0) this.receiver;
        configReader.getClass();
        // The flag is read with a false default. When it is set, the continuation runs via
        // withContext on the stored CoroutineScope4; otherwise it is invoked directly in the
        // current context.
        if (((Boolean) configReader.a("gads:call_all_methods_on_ui_thread:enabled", Boolean.FALSE, ads_mobile_sdk.fo.a)).booleanValue()) {
            return BuildersKt.withContext((CoroutineScope4) this.state, new DispatchSuspendLambda(continuation, null, 2), continuation2);
        }
        return continuation.invoke(continuation2);
    }

    /**
     * Does nothing when no holder is stored.
     */
    public void unregisterReceiver() {
        NetworkStateHolder networkStateHolder = (NetworkStateHolder) this.receiver;
        if (networkStateHolder != null) {
            // The IllegalArgumentException that Android raises for a receiver that is not
            // registered is swallowed. The slot is cleared either way.
            try {
                ((HostContext) this.state).context.unregisterReceiver(networkStateHolder);
            } catch (IllegalArgumentException unused) {
            }
            this.receiver = null;
        }
    }

    /**
     * Non-SupportMenuItem items are returned as they are. This requires receiver to be a Context.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        final SupportMenuItem key = (SupportMenuItem) menuItem;
        SparseBundleArray mMenuItems = (SparseBundleArray) this.state;
        if (mMenuItems == null) {
            mMenuItems = new SparseBundleArray(0);
            this.state = mMenuItems;
        }
        // Wrappers are cached per item, so repeated calls for the same item return the same
        // wrapper.
        MenuItem item = (MenuItem) mMenuItems.get(key);
        if (item == null) {
            item = new MenuItemWrapper((Context) this.receiver, key);
            ((SparseBundleArray) this.state).put(key, item);
        }
        return item;
    }

    public int[] storeRange(int i, int i2) {
        // Negative values and equal bounds return null. Bounds are stored in the order given: (2,
        // 5) and (5, 2) are both accepted, while (3, 3) is rejected.
        if (i >= 0 && i2 >= 0 && i != i2) {
            int[] iArr = (int[]) this.state;
            iArr[0] = i;
            iArr[1] = i2;
            return iArr;
        }
        return null;
    }

    public String getText() {
        String string = (String) this.receiver;
        // Throws if the text was never set; throw null ends the branch in case the helper returns.
        if (string == null) {
            ActivityOptionsFactory.throwUninitializedProperty("text");
            throw null;
        }
        return string;
    }

    /**
     * Any earlier registration is removed first, so a receiver is never registered twice. An empty
     * filter leaves nothing registered.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        NetworkStateHolder networkStateHolder = (NetworkStateHolder) this.receiver;
        // unregisterReceiver has just cleared the slot, so each registration gets a new
        // NetworkStateHolder.
        if (networkStateHolder == null) {
            networkStateHolder = new NetworkStateHolder(1, this);
            this.receiver = networkStateHolder;
        }
        ((HostContext) this.state).context.registerReceiver(networkStateHolder, createIntentFilter);
    }

}
