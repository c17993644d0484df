package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/**
 * Sends support messages to the support service: each message's text is posted, as UTF-8 plain text, to the address
 * that the setting "support_url" gives, off the main thread. Without the setting nothing is sent, and the message
 * counts as not sent.
 */
public final class Mailer {

    private static final Mailer INSTANCE = new Mailer();

    public static Mailer getInstance() {
        return INSTANCE;
    }

    public void send(String body, MailCallback callback) {
        String url = PreferenceManager2.getDefaultPreferences(DocumentsApplication.getAppContext()).getString("support_url", null);
        // The url is read on the calling thread, before the task starts. A null url skips the
        // post, and the callback gets false.
        new BackgroundTask().execute(() -> callback.onResult(url != null && post(url, body)));
    }

    /** Whether the service took the message: it answered 2xx. */
    private static boolean post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Integer division: codes 200 to 299 give 2, so any 2xx counts as sent; 1xx and 3xx
            // and above do not.
            return code / 100 == 2;
        } catch (Exception e) {
            ErrorLogger.logError(e, false);
            return false;
        }
    }
}
