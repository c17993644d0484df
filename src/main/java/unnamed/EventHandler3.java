/*
 * Callback interface whose every method has a default that does nothing, so implementers override
 * only the hooks they need; the Continuation-taking methods return Unit.INSTANCE unless
 * overridden.
 */
package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface EventHandler3 {
     default Object handleRequest(MutableValue mutableValue, Continuation pad) {
         return Unit.INSTANCE;
     }

     default Object handleValues(Map map, Continuation pad) {
         return Unit.INSTANCE;
     }

     default void onFinish() {
     }

     default Object handleEvent(ads_mobile_sdk.n13 event, Continuation pad) {
         return Unit.INSTANCE;
     }

     default Object prepare(Continuation pad) {
         return Unit.INSTANCE;
     }
}
