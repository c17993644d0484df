/*
 * Operation that, when executed, sends its handle with the stored flags and id through the
 * session's transport.
 */
package unnamed;

import java.util.Objects;

public final class RequestOperation extends BaseOperation {

    public RequestOperation(TransportSession transportSession, int i, long j) {
        super(transportSession, false);
        this.flags = i;
        this.id = j;
        // super has already received the session before this null check runs.
        Objects.requireNonNull(transportSession);
        this.session = transportSession;
    }

    @Override
    public final void execute() throws SessionException {
        this.session.transport.send(getHandle(), this.flags, this.id, 0, null);
    }
    public final int flags;
    public final long id;
    public final TransportSession session;
}
