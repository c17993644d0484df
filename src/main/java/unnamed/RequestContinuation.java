package unnamed;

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

	public RequestContinuation(Pipeline owner, Continuation2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.resultBits |= 0x80000000;
		return this.owner.process(null, null, null, null, null, this);
	}
}
