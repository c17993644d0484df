package unnamed;

import android.content.Context;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

import org.json.JSONException;

/**
 * One route of the web transfer server: the server asks each handler in turn whether it accepts a
 * URI (headers in lower case) and lets the first that does serve it.
 */
public abstract class WebRequestHandler {
    public final Context context;

    public WebRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * Header names arrive in lower case. A handler that accepts too broadly hides the handlers
     * asked after it.
     */
    public abstract boolean accepts(String uri, Map headers);

    public abstract NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri, Map headers)
            throws JSONException;
}
