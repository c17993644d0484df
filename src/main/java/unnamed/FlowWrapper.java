/*
 * Adapts a FlowSource to the ValueStream interfaces. Fusing is handed to BigIntUtil.fuse with this
 * wrapper, and collecting forwards the collector and continuation straight to the source.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Read-only view of a source flow that also holds the job it belongs to
public final class FlowWrapper implements SharedValueStream, ValueStream, FlowWrapper2
{
    private final Job3 job;

    public final FlowSource source;

    public FlowWrapper(FlowSource flow, Job2 job)
    {
        this.source = flow;
        this.job = job;
    }

    @Override
    public final ValueStream fuse(CoroutineScope4 scope, int i, OverflowPolicy bufferOverflow)
    {
        return BigIntUtil.fuse(this, scope, i, bufferOverflow);
    }

    @Override
    public final Object collect(RequestState collector, Continuation continuation)
    {
        this.source.collect(collector, continuation);
        // COROUTINE_SUSPENDED is returned whatever source.collect itself returns.
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
