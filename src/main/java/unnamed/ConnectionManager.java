package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/** Starts the receive server of a ServerImpl: primary holds the running HttpServer, secondary whether it runs. */
public final class ConnectionManager {
    public final ServerImpl owner;
    public Object primary;
    public final Object secondary = new AtomicBoolean(false);

    public ConnectionManager(ServerImpl owner) {
        this.owner = owner;
    }

    public void initWebSocket(Context context) throws IOException {
        ExecutorConfig config = new ExecutorConfig(owner);
        HttpServer server = new HttpServer(config, new AirDropReceiver(config), context);
        server.start();
        // Set only after start succeeds, so a failed start leaves primary unset and the
        // IOException reaches the caller.
        primary = server;
    }
}
