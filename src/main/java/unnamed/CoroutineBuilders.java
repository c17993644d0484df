package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** Calls kotlinx's suspending builders from a written-out state machine. */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    /** Runs the block in the context; gives the suspended marker or its result. */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        // The result must go back unchanged: the suspended marker tells the caller's state machine
        // to return and wait.
        return BuildersKt.withContext(context, block, continuation);
    }
}
