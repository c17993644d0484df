package unnamed;

import kotlin.coroutines.Continuation;

/** A compiled suspending block: a continuation that is also the block's function object. */
public abstract class ContinuationBase implements Continuation<Object>, SuspendFunction2 {
}
