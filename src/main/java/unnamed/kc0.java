/*
 * Owns the shared parts of a session context and closes its link pool when asked or at JVM
 * shutdown, registering itself as a shutdown hook on construction. close purges the pool and,
 * under the pool lock, takes a snapshot of all links and clears both lists. It then shuts each
 * link down outside the lock. newContext hands out DocumentsLoaderHolder views that share this
 * instance but get their own empty credentials.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class kc0 extends Thread implements SessionContext {
    public static final Logger LOG = LoggerFactory.getLogger(kc0.class);

    public final NamedPipeChannel config;
    public final ContextStore store;

    public final SessionTable sessions;

    public final ContextRegistry registry;
    public final PasswordCredentials ioContext;
    public final HostLookup resolver;
    public final LinkPool connectionPool;

    public boolean closing;

    public kc0(NamedPipeChannel config) {
        Runtime.getRuntime().addShutdownHook(this);
        this.config = config;
        this.store = new ContextStore();
        new ResponseFactory();
        this.registry = new ContextRegistry(this);
        this.sessions = new SessionTable(this);
        this.resolver = new HostLookup(config);
        this.connectionPool = new LinkPool();
        String proxyUsername = config.proxyUsername;
        String proxyPassword = config.proxyPassword;
        String proxy = config.proxy;
        // A proxy username selects proxy credentials built from proxy, username and password;
        // otherwise empty credentials are used.
        if (proxyUsername != null) {
            this.ioContext = new PasswordCredentials(proxy, proxyUsername, proxyPassword, 3);
        } else {
            this.ioContext = new PasswordCredentials();
        }
    }

    public final void close() {
        // run sets closing first, because removing a hook while the JVM is shutting down throws
        // IllegalStateException.
        if (!this.closing) {
            Runtime.getRuntime().removeShutdownHook(this);
        }

        LinkPool pool = this.connectionPool;
        LinkedList<PooledLink> all;
        // Links are copied and cleared while holding the pool.links lock, so the shutdown calls
        // below run outside it.
        synchronized(pool.links) {
            pool.purge();
            LinkPool.LOG.debug("Closing pool");
            all = new LinkedList(pool.links);
            all.addAll(pool.extraLinks);
            pool.links.clear();
            pool.extraLinks.clear();
        }

        Iterator iterator = all.iterator();

        while(iterator.hasNext()) {
            Link conn = (PooledLink)iterator.next();

            try {
                if (false) {
                    throw (IOException) null;
                }
                // A failing link is logged and the loop goes on, so every snapshotted link gets a
                // shutdown call.
                conn.shutdown(false, false);
            } catch (IOException e) {
                LinkPool.LOG.warn("Failed to close connection", e);
            }
        }

        synchronized(pool.links) {
            // A second purge runs after all links are shut down.
            pool.purge();
        }
    }

    @Override
    public final SessionContext newContext() {
        PasswordCredentials ioContext;
        ioContext = new PasswordCredentials();
        return new DocumentsLoaderHolder(this, ioContext);
    }

    @Override
    public final LinkPool getConnectionPool() {
        return this.connectionPool;
    }

    @Override
    public final NamedPipeChannel getConfig() {
        return this.config;
    }

    @Override
    public final CredentialSource getIoContext() {
        return this.ioContext;
    }

    @Override
    public final ContextRegistry getRegistry() {
        return this.registry;
    }

    @Override
    public final HostLookup getResolver() {
        return this.resolver;
    }

    @Override
    public final SessionTable getSessions() {
        return this.sessions;
    }

    @Override
    public final ContextStore getStore() {
        return this.store;
    }


    @Override
    public final void run() {
        try {
            if (false) {
                throw (ContextException) null;
            }
            // Marks the shutdown path so close leaves the hook registration alone.
            this.closing = true;
            this.close();
        } catch (ContextException e) {
            LOG.warn("Failed to close context on shutdown", e);
        }
    }
}
