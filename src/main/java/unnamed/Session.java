/*
 * Holds a session's config, transport and handler. The registered set and the lock are static, so
 * one insertion-ordered set and one lock are shared by every Session.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class Session {

    public final Config config;
    public final ListContinuation transport;
    public final Invocable handler;

    public static final LinkedHashSet registered = new LinkedHashSet();
    public static final Object lock = new Object();

    public Session(final Config config, final ListContinuation transport, final Invocable handler) {
        this.config = config;
        this.transport = transport;
        this.handler = handler;
    }

}
