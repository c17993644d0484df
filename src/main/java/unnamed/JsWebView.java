/*
 * WebView that builds script call strings and posts each one as a task to the given Handler.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

public final class JsWebView extends WebView {
    public static final int DEFAULT_FLAGS;
    public boolean loaded = false;
    public final Handler mainHandler;
    public final ScriptCallback bridge;

    static {
        DEFAULT_FLAGS = 0;
    }

    public JsWebView(WebViewContext context, Handler handler, ScriptCallback bridge) {
        super(context);
        this.mainHandler = handler;
        this.bridge = bridge;
    }

    public final void callScript(String function, String arguments) {
        // Produces "function(arguments);". The arguments are inserted as raw text, so the caller
        // must pass them already formatted.
        String script = StringFormat.concat(function, "(", arguments, ");");
        DispatchRunnable task = new DispatchRunnable(1, this, script);
        this.mainHandler.post(task);
    }
}
