// Stand-in for the support service that the support dialog's Mailer writes to, which can't be had: a NanoHTTPD
// server on loopback that keeps, in the order they came, the texts of the messages posted to it and answers 200.
// Anything but a POST is refused with 405.
package supportserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoopbackSupportServer extends NanoHTTPD {

    /** The messages received, their texts as sent. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public LoopbackSupportServer() throws IOException {
        super("127.0.0.1", 0);
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** The address that the setting "support_url" takes. */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/messages";
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "POST a message");
        }
        try {
            byte[] body = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
            new DataInputStream(session.getInputStream()).readFully(body);
            messages.add(new String(body, StandardCharsets.UTF_8));
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "received");
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
