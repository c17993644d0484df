/*
 * Continuation for FileRepository.resume: it stores the value it is resumed with, sets the sign
 * bit of label, and re-enters resume with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation5 extends Continuation2 {
	public Object result;
	public int label;
	public final FileRepository owner;

	public SuspendingContinuation5(FileRepository fileRepository, Continuation2 continuation) {
		super(continuation);
		this.owner = fileRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit leaves the lower bits of label unchanged.
		this.label |= Integer.MIN_VALUE;
		return this.owner.resume(null, this);
	}
}
