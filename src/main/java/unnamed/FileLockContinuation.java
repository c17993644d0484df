/*
 * Continuation object tied to a FileLockOwner; resuming it records the result, sets the sign bit
 * of label, and calls the owner's lock again with a null first argument and this object.
 */
package unnamed;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class FileLockContinuation extends Continuation2 {
    public FileInputStream buffer;
    public Object lastContent;
    public FileLock loopNum;
    public Mutex stream;
    public boolean locked;
    public int label;

    public final FileLockOwner this$0;

    public FileLockContinuation(FileLockOwner fileLockOwner, Continuation2 continuation) {
        super(continuation);
        this.this$0 = fileLockOwner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.lastContent = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lock(null, this);
    }
}
