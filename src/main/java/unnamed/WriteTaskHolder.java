/*
 * Wraps a pending continuation as a write task and, in development mode, records where it was
 * created.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class WriteTaskHolder implements WriteTask
{
    public final PendingContinuation task;
    public Throwable trace;

    public WriteTaskHolder(PendingContinuation task)
    {
        this.task = task;
        String value = System.getProperty("io.ktor.development");
        // A creation trace is captured only when the io.ktor.development system property parses as
        // true; otherwise getCreationTrace returns null.
        if (value != null && Boolean.parseBoolean(value))
        {
            int hashCode = task.hashCode();
            PrefsUtils.checkRadix(16);
            Throwable trace = new Throwable("WriteTask 0x" + Integer.toString(hashCode, 16));
            EventNameMapper.captureStackTrace(trace);
            this.trace = trace;
        }

    }

    public final Throwable getCreationTrace()
    {
        return this.trace;
    }

    public final Continuation getContinuation()
    {
        return this.task;
    }
}
