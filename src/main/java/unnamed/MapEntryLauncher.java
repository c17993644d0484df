/*
 * For each callback, iterates the map held in the inherited state field and launches one coroutine
 * per entry, in the TaskScope held in receiver, on CoroutineContexts.DEFAULT. Each coroutine gets
 * a StateUpdateWrapper around a task built from the entry's key and value and, where present, the
 * callback's argument. The handlers return VoidResult.INSTANCE right after launching and do not
 * wait for the tasks; their Continuation parameters are not passed on. An empty map launches
 * nothing.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;

/* Launches one task per map entry for each callback it receives. */
public final class MapEntryLauncher extends ReceiverHolder implements EventHandler3 {
	@Override
	public final Object handleEvent(ads_mobile_sdk.n13 status, Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) state).entrySet()) {
            CoroutineLauncher.launch(
                    (TaskScope) receiver,
                    CoroutineContexts.DEFAULT,
                    null,
                    new StateUpdateWrapper(
                            new ads_mobile_sdk.q3((String) entry.getKey(), entry.getValue(), null, status, 7), null, 2),
                    2);
        }
        return VoidResult.INSTANCE;
    }

	@Override
	public final Object handleValues(Map map, Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) state).entrySet()) {
            CoroutineLauncher.launch(
                    (TaskScope) receiver,
                    CoroutineContexts.DEFAULT,
                    null,
                    new StateUpdateWrapper(
                            new ads_mobile_sdk.q3((String) entry.getKey(), entry.getValue(), null, map, 9), null, 2),
                    2);
        }
        return VoidResult.INSTANCE;
    }

	@Override
	public final Object handleRequest(MutableValue mutableValue, Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) state).entrySet()) {
            CoroutineLauncher.launch(
                    (TaskScope) receiver,
                    CoroutineContexts.DEFAULT,
                    null,
                    new StateUpdateWrapper(
                            new ads_mobile_sdk.q3(
                                    (String) entry.getKey(), entry.getValue(), null, mutableValue, 11),
                            null,
                            2),
                    2);
        }
        return VoidResult.INSTANCE;
    }

	@Override
	public final Object prepare(Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) state).entrySet()) {
            CoroutineLauncher.launch(
                    (TaskScope) receiver,
                    CoroutineContexts.DEFAULT,
                    null,
                    new StateUpdateWrapper(
                            new ads_mobile_sdk.ha(20, entry.getValue(), (String) entry.getKey(), null), null, 2),
                    2);
        }
        return VoidResult.INSTANCE;
    }

	@Override
	public final void onFinish() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) state).entrySet()) {
            CoroutineLauncher.launch(
                    (TaskScope) receiver,
                    CoroutineContexts.DEFAULT,
                    null,
                    new StateUpdateWrapper(
                            new ads_mobile_sdk.ha(21, entry.getValue(), (String) entry.getKey(), null), null, 2),
                    2);
        }
    }

	/**
	 * The handlers cast state to Map and receiver to TaskScope, so these are expected to hold the
	 * map and the scope given here.
	 */
	public MapEntryLauncher(TaskScope scope, Map map) {
		super(scope, map);
	}
}
