/*
 * Continuation used by CloudStorageAdapter.openUploadStream. invokeSuspend saves the resumed value
 * in result, sets bit 31 of label, and calls openUploadStream again with null and this
 * continuation.
 */
package unnamed;

public final class UploadStreamContinuation extends Continuation2 {
	public final CloudStorageAdapter owner;
	public int label;
	public Object result;

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The OR keeps the lower bits of label; for example, 1 becomes 0x80000001.
		this.label |= Integer.MIN_VALUE;
		return this.owner.openUploadStream(null, this);
	}

	public UploadStreamContinuation(CloudStorageAdapter cloudStorageAdapter, Continuation2 continuation) {
		super(continuation);
		this.owner = cloudStorageAdapter;
	}
}
