/*
 * Resume state for FileWriteOperation.writeFile. invokeSuspend stores the result it is resumed
 * with and sets the highest bit (Integer.MIN_VALUE) of suspendState. It then calls writeFile(null,
 * this) again, and the stream fields keep values across those calls.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends Continuation2 {
    public FileOutputStream primaryStream;
    public Object result;
    public FileOutputStream secondaryStream;
    public final FileWriteOperation owner;
    public int suspendState;

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.writeFile(null, this);
    }

    public FileWriteContinuation(FileWriteOperation owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }
}
