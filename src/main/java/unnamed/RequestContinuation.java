/*
 * Resume state for two suspending calls. Built with a Pipeline, it re-enters Pipeline.process;
 * built with a RequestProcessor, it re-enters processor.run. Each constructor leaves the other
 * target null, and each path stores the result and sets the top bit in its own pair of fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RequestContinuation extends Continuation2 {
	public final Pipeline owner;
	public LazyListHolder session;
	public LifecycleHost request;
	public Object stream;
	public OutputSink response;
	public Callback callback;
	public int index;
	public Object result;
	public int resultBits;
	public Object lastResult;
	public ResultRef first;
	public ResultRef second;
	public int state;
	public final RequestProcessor processor;

	public RequestContinuation(Pipeline owner, Continuation2 completion) {
		super(completion);
		this.owner = owner;
		this.processor = null;
	}

	public RequestContinuation(RequestProcessor owner, Continuation continuation) {
		super(continuation);
		this.owner = null;
		this.processor = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// The processor path uses lastResult and state, while the pipeline path uses result and
		// resultBits. The pipeline call passes null for its first five arguments and this object
		// last.
		if (this.processor != null) {
			this.lastResult = result;
			this.state |= Integer.MIN_VALUE;
			return this.processor.run(this);
		}
		this.result = result;
		this.resultBits |= 0x80000000;
		return this.owner.process(null, null, null, null, null, this);
	}
}
