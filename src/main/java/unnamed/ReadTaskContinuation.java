/*
 * Pairs a CancellableContinuation with an optional creation trace, recorded only when the
 * io.ktor.development system property parses as true.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ReadTaskContinuation implements WriteTask {
    public Throwable creationTrace;
    public final CancellableContinuation continuation;

    @Override
    public final Throwable getCreationTrace() {
        return creationTrace;
    }

    public ReadTaskContinuation(CancellableContinuation cont) {
        super();
        continuation = cont;

        String property = System.getProperty("io.ktor.development");
        // Without the property, creationTrace stays null and no Throwable is built.
        if (property != null) {
            if (Boolean.parseBoolean(property)) {
                int hash = cont.hashCode();
                PreferenceUtils.checkRadix(16);
                String hexString = Integer.toString(hash, 16);
                hexString.getClass();
                // The label holds the continuation's hash in hex, so hash 255 gives ReadTask 0xff.
                String message = "ReadTask 0x" + hexString;
                Throwable creationException = new Throwable(message);

                Debug.captureStackTrace(creationException);
                creationTrace = creationException;
            }
        }
    }

    @Override
    public final Continuation getContinuation() {
        return continuation;
    }
}
