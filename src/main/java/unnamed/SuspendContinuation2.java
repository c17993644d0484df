/*
 * Continuation for a suspending FlowProcessor.process call. It holds the resume result, the label
 * and the other fields process keeps across suspension, and it re-enters process when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends Continuation2 {
  public Object result;
  public int label;
  public final FlowProcessor flow;
  public CollectorState owner;
  public FlowProcessor threadContext;
  public boolean started;

  public SuspendContinuation2(FlowProcessor flowProcessor, Continuation continuation) {
    super(continuation);
    flow = flowProcessor;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // High bit marks this call as a resumption.
    label |= Integer.MIN_VALUE;
    // Re-enters process with false and this object, so process can read the result and label
    // stored above.
    return flow.process(false, this);
  }
}
