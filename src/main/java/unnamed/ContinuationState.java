/*
 * Carries state for a suspended FileRepository.fetch call so that call can be continued later. On
 * resumption, invokeSuspend stores the incoming value in result, sets the sign bit of label, and
 * calls fetch again with null and this same object as the continuation. The other public fields
 * hold values between those calls.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
    public int index;
    public int count;
    public int attempt;
    public long timestamp;
    public Object result;
    public int label;
    public String source;
    public TaskHandle handle;
    public String name;
    public String path;
    public Exception error;
    public String detail;
    public int length;
    public final FileRepository repository;

    public ContinuationState(FileRepository fileRepository, Continuation2 continuation2) {
        super(continuation2);
        this.repository = fileRepository;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so the lower bits of label are kept
        // unchanged while the state is marked.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(null, this);
    }
}
