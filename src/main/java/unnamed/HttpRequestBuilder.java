package unnamed;

import com.dd.plist.NSDictionary;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.io.IOException;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The Wi-Fi share client: posts binary property lists to peers over HTTPS. Peers sign their own
 * certificates, so any certificate is taken. A peer's user may take long to say yes, so reads and
 * writes wait up to 10 minutes. scope runs the client's coroutines.
 */
public final class HttpRequestBuilder {
    public NetworkInterface networkInterface;
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and every child
     * runs on the IO dispatcher.
     */
    public final Object scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    public final OkHttpClient client = trustingClient();

    /** Kind 1, the only kind this build holds: the client of Wi-Fi share. */
    public HttpRequestBuilder(int kind) {
    }

    /** The kind of this device, as peers name it. */
    public static String getDeviceType() {
        // The checks run in this order, so a device flagged both TV and automotive reports
        // TELEVISION; a tall app bar alone makes it TABLET.
        if (FeatureFlags.INSTANCE.isTv()) {
            return "TELEVISION";
        }
        if (FeatureFlags.INSTANCE.isAutomotive()) {
            return "AUTOMOTIVE";
        }
        if (DocumentsApplication.isWatch()) {
            return "WATCH";
        }
        return FeatureFlags.INSTANCE.useTallAppBar() ? "TABLET" : "PHONE";
    }

    public Call newCall(String url, RequestBody body) {
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }

    /**
     * The callback runs on an OkHttp thread when the call ends, not on the caller's thread.
     */
    public void post(String url, NSDictionary data, Callback callback) throws IOException {
        newCall(url, plistBody(data)).enqueue(callback);
    }

    public static RequestBody plistBody(NSDictionary data) throws IOException {
        return RequestBody.create(HttpServer.binary(data), MediaType.get("application/octet-stream"));
    }

    public static OkHttpClient trustingClient() {
        // Every check passes and no issuer is named, so a peer's self-signed certificate is taken.
        X509TrustManager anyCertificate = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{anyCertificate}, new SecureRandom());
            // The hostname check is also off, since a peer's certificate names the device, not the
            // address it is reached at.
            return new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), anyCertificate)
                    .hostnameVerifier((host, session) -> true)
                    .readTimeout(10, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES).build();
        } catch (Exception e) {
            // Made unchecked so the field initializer can call it; the constructor then throws it.
            throw new IllegalStateException(e);
        }
    }
}
