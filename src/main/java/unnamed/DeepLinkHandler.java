/*
 * Wraps a delegate looked up from a Context and exposes request methods. handleEvent, prefetch and
 * handleUri each wrap this handler and their arguments in a new object and pass it through the
 * same helper chain to build the returned result.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

public final class DeepLinkHandler {

    public final zr4 delegate;

    public DeepLinkHandler(zr4 delegate) {
        this.delegate = delegate;
    }

    public qh4 dispatch(gz1 request) {
        throw null;
    }

    public qh4 handleEvent(Uri uri, InputEvent inputEvent) {
        return f61.j(ly6.b(sqa.a(j42.a), null, new wb(this, uri, inputEvent, null, 27), 3));
    }

    public qh4 cancelRequest(t69 request) {
        throw null;
    }

    public qh4 prefetch() {
        return f61.j(ly6.b(sqa.a(j42.a), null, new gc(this, null, 5), 3));
    }

    public qh4 sendRequest(s69 request) {
        throw null;
    }

    public qh4 processBatch(fz7 request) {
        throw null;
    }

    public qh4 handleUri(Uri uri) {
        return f61.j(ly6.b(sqa.a(j42.a), null, new xb(this, uri, null, 24), 3));
    }

    /**
     * Returns null when no delegate is found for the context, so callers must check the result
     * before use.
     */
    public static final DeepLinkHandler fromContext(Context context) {
        zr4 manager = gca.Y(context);
        if (manager != null) {
            return new DeepLinkHandler(manager);
        }
        return null;
    }
}
