/*
 * Serves HTTP requests for web transfer on top of BaseService, which takes the port. The
 * constructor builds the shared UI config, a file index over the given roots, and an ordered
 * handler list. serve records the calling client, sends each POST outside /api/ to upload, and
 * otherwise hands the request to the first handler whose accepts returns true. An exception while
 * uploading or handling becomes a plain text error response.
 */
package dev.seltadex.apps.anexplorer.server;

import android.content.Context;
import android.content.Intent;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.misc.BroadcastUtils;
import dev.seltadex.apps.anexplorer.model.ConnectedClient;

import unnamed.RootInfo;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiHandler;
import unnamed.BaseService;
import unnamed.FileRequestHandler;
import unnamed.WebFileIndex;
import unnamed.WebRequestHandler;
import unnamed.WebRouteHandler;
import unnamed.WebUIConfig;

/**
 * The web transfer server: each request goes to the first route handler that accepts its URI;
 * a multipart POST to a writable folder stores the uploaded files there.
 */
public final class WebTransferServer extends BaseService {
    public final Context context;
    public final WebFileIndex fileIndex;
    public final List<WebRequestHandler> handlers = new ArrayList<>();

    public WebTransferServer(int port, Context context, ArrayList<RootInfo> roots) {
        super(port);
        // Keeps only the application context, so the server does not hold on to the service that
        // built it.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        // WebUIConfig.instance is static and replaced by every new server; the write happens under
        // the class lock.
        synchronized (WebUIConfig.class) {
            WebUIConfig.instance = new WebUIConfig(applicationContext);
        }
        fileIndex = new WebFileIndex(applicationContext, roots);
        // Order matters: serve stops at the first handler that accepts. The API handler is tried
        // first, and the last route handler only sees what all before it declined.
        handlers.add(new ApiHandler(applicationContext));
        handlers.add(new WebRouteHandler(applicationContext, 2));
        handlers.add(new WebRouteHandler(applicationContext, 1));
        handlers.add(new FileRequestHandler(applicationContext, 1));
        handlers.add(new WebRouteHandler(applicationContext, 0));
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Map<String, String> headers = session.getHeaders();
        recordClient(session.getRemoteIpAddress(), headers.get("user-agent"));
        try {
            // Every POST outside /api/ is treated as an upload, even to a path a handler would
            // accept.
            if (session.getMethod() == Method.POST && !uri.startsWith("/api/")) {
                return upload(session, uri);
            }
            for (WebRequestHandler handler : handlers) {
                if (handler.accepts(uri, headers)) {
                    return handler.serve(session, uri, headers);
                }
            }
        } catch (Exception e) {
            // If the exception has no message, the body ends in "null".
            return newResponse(29, "text/plain", "INTERNAL ERROR: " + e.getMessage());
        }
        return newResponse(16, "text/plain", "Error 404, file not found.");
    }

    /** Adds a browser the server hasn't seen to the connected clients and tells the screen. */
    private void recordClient(String address, String userAgent) {
        // Without an address there is no key for the client, so nothing is recorded.
        if (address == null) {
            return;
        }
        ConnectedClient client = new ConnectedClient(address, userAgent == null ? "" : userAgent);
        // The put replaces the client at this address on every request. The screen is told only
        // when the new client differs, by ConnectedClient's equals, from the one replaced, so
        // repeated requests from the same browser broadcast nothing.
        ConnectedClient previous = DocumentsApplication.getInstance().getMConnectedClients().put(address, client);
        if (!client.equals(previous)) {
            context.sendBroadcast(new Intent(BroadcastUtils.ACTION_SERVER_CHANGED).setPackage(context.getPackageName()));
        }
    }

    private Response upload(IHTTPSession session, String uri) throws Exception {
        // The file index resolves the request path; a missing or non-folder target is answered
        // before the body is read.
        File folder = fileIndex.findDocument(uri);
        if (folder == null || !folder.isDirectory()) {
            return newResponse(16, "text/plain", "Error 404, file not found.");
        }
        if (!folder.canWrite()) {
            return newResponse(15, "text/plain", "FORBIDDEN: Folder is not writable.");
        }
        Map<String, String> files = new HashMap<>();
        // NanoHTTPD's parseBody writes each uploaded part to a temporary file and maps its field
        // name to that path. getParameters then holds the client's file name under the same field
        // name.
        session.parseBody(files);
        Map<String, List<String>> parameters = session.getParameters();
        int saved = 0;
        for (Map.Entry<String, String> entry : files.entrySet()) {
            List<String> names = parameters.get(entry.getKey());
            // Only the last segment of the sent name is kept: "photos/a.jpg" is stored as "a.jpg".
            // Empty names and ".." are skipped and not counted.
            String name = names == null || names.isEmpty() ? null : new File(names.get(0)).getName();
            if (name == null || name.length() == 0 || name.equals("..")) {
                continue;
            }
            // A file of the same name in the folder is overwritten, since FileOutputStream
            // truncates it.
            try (InputStream in = new FileInputStream(entry.getValue());
                    OutputStream out = new FileOutputStream(new File(folder, name))) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8192-byte chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            saved++;
        }
        // A request none of whose parts had a usable name ends here, even if it had a body.
        if (saved == 0) {
            return newResponse(13, "text/plain", "BAD REQUEST: No file in the upload.");
        }
        return newResponse(2, "text/plain", "Uploaded " + saved + " file(s).");
    }
}
