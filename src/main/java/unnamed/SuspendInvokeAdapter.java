/*
 * Function-reference adapter whose two-argument invoke casts the receiver and both arguments and
 * passes them to ly6.o, with the second argument as a Kotlin Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendInvokeAdapter extends FunctionReferenceBase implements SuspendFunction2 {
	@Override
	public final Object invoke(Object p1, Object p2) {
		return ly6.o((SuspendReceiver) this.receiver, (ListContinuation) p1, (Continuation) p2);
	}

	public SuspendInvokeAdapter(int i, Object receiver, Class owner, String name, String descriptor, int flags) {
		super(i, receiver, owner, name, descriptor, flags);
	}
}
