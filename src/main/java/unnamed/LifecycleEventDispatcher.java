/*
 * Forwards each ad lifecycle callback to every entry of the state map by launching one coroutine
 * per entry in the receiver scope with Dispatchers.a. The callbacks differ only in the integer
 * code passed to the ads_mobile_sdk.cf task, which also gets the entry value and its key cast to
 * String and is wrapped in a StateUpdateWrapper. Launches are not awaited, so each callback
 * returns as soon as all of its coroutines are started.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class LifecycleEventDispatcher extends CoroutineScopeBase implements AdLifecycleListener {
    public LifecycleEventDispatcher(CoroutineScope coroutineScope, Map map) {
        super(coroutineScope, map);
    }

    @Override
    public final void onAdClicked() {
        // Code 9. A non-String key makes the cast throw ClassCastException partway through the
        // loop, after the earlier entries were already launched.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(9, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onAdFailed() {
        // Code 4; getClass on the scope throws NullPointerException before any launch if the
        // receiver is null.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(4, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onAdLoaded() {
        // Code 6; an empty map launches nothing.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(6, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onAdStarted() {
        // Code 1 for every entry.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(1, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onDestroy() {
        // Code 2, launched once per entry like the other callbacks.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(2, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onPause() {
        // Code 3.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(3, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onResume() {
        // Code 5.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(5, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }

    @Override
    public final void onStop() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.state).entrySet()) {
            ((CoroutineScope) this.receiver).getClass();
            CoroutineBuilders.launch((CoroutineScope) this.receiver, Dispatchers.a, null, new StateUpdateWrapper(new ads_mobile_sdk.cf(8, entry.getValue(), (String) entry.getKey(), null), null, 2), 2);
        }
    }
}
