/*
 * Forwards a coroutine scope and a map unchanged to its superclass.
 */
package unnamed;

import java.util.Map;

public final class IntentFilterRegistry extends CoroutineScopeBase {
    public IntentFilterRegistry(CoroutineScope coroutineScope, Map map){
        super(coroutineScope, map);
    }


}
