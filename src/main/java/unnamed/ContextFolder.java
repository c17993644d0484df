/*
 * Holds the two-argument fold steps applied while walking coroutine context elements, with kind
 * choosing the step. Kind 0 merges an element into an accumulated context and keeps any
 * continuation interceptor at the outer level. Kind 1 reports whether any element is copyable, and
 * kind 2 builds a child context in which copyable elements are copied. Kind 3 counts
 * thread-context elements, kind 4 keeps the first one found, and other kinds update each one's
 * thread value and record it in the passed state.
 */
package unnamed;

import ads_mobile_sdk.ChildCopier;

public final class ContextFolder implements SuspendFunction2 {
    public final int kind;

    public ContextFolder(int i) {
        this.kind = i;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        boolean z = true;
        Integer num = null;
        Object obj3 = null;
        switch (i) {
            case 0: {
                CoroutineScope4 context = (CoroutineScope4) obj;
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                // The getClass() calls act as null checks on both arguments.
                context.getClass();
                element.getClass();
                CoroutineScope4 minusKey = context.minusKey(element.getKey());
                Dispatchers emptyContext = Dispatchers.INSTANCE;
                // Removing the element's key left nothing, so the element alone is the result.
                if (minusKey == emptyContext) {
                    return (CoroutineScope4) element;
                } else {
                    ContextKey interceptorKey = ContextKey.INTERCEPTOR;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(interceptorKey);
                    if (interceptor == null) {
                        return new CombinedContext(element, minusKey);
                    } else {
                        // The interceptor is taken out of the rest and re-wrapped at the outer
                        // level, whatever its position was before.
                        CoroutineScope4 left = minusKey.minusKey(interceptorKey);
                        return left == emptyContext ? new CombinedContext(interceptor, (CoroutineScope4) element) : new CombinedContext(interceptor, new CombinedContext(element, left));
                    }
                }
            }
            case 1: {
                boolean booleanValue = (Boolean) obj;
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                // Once the accumulator is true it stays true; otherwise it becomes true only for a
                // CopyableElement.
                return !booleanValue && !(element instanceof CopyableElement) ? false : z;
            }
            case 2: {
                CoroutineScope4 context = (CoroutineScope4) obj;
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                // A copyable element contributes copyForChild() instead of itself.
                return element instanceof CopyableElement ? context.plus(((ChildCopier) (CopyableElement) element).copyForChild()) : context.plus((CoroutineScope4) element);
            }
            case 3: {
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                if (element instanceof ThreadContextElement) {
                    if (obj instanceof Integer) {
                        num = (Integer) obj;
                        obj3 = num;
                    }
                    int count;
                    // obj3 is non-null only when the accumulator was an Integer; any other
                    // accumulator counts as 1.
                    if (obj3 != null) {
                        count = num;
                    } else {
                        count = 1;
                    }
                    // Starting from 0, the first thread element is kept as the accumulator itself;
                    // at the next one the accumulator is not an Integer, so the count becomes 1 +
                    // 1 = 2, and a third gives 3.
                    if (count == 0) {
                        obj = element;
                    } else {
                        obj = count + 1;
                    }
                }
                return obj;
            }
            case 4: {
                ThreadContextElement found = (ThreadContextElement) obj;
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                // Once an element is found, later elements are ignored, so the first thread
                // element in fold order wins.
                if (found != null) {
                    obj3 = found;
                } else if (element instanceof ThreadContextElement) {
                    obj3 = (ThreadContextElement) element;
                }
                return obj3;
            }
            default: {
                ThreadState state = (ThreadState) obj;
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                if (element instanceof ThreadContextElement) {
                    ThreadContextElement threadElement = (ThreadContextElement) element;
                    // Passes the element and the value that updateThreadContext returns for
                    // state.savedValue to state.restore.
                    state.restore(threadElement, threadElement.updateThreadContext(state.savedValue));
                }
                return state;
            }
        }
    }
}
