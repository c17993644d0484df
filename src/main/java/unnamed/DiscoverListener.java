package unnamed;

import android.util.Log;

import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer of a found peer to /Discover: its name, its kind of device and what its app can do.
 * Hands the peer (a VendorInfo) to callback, or null when the peer can't be asked or gives no name.
 */
public final class DiscoverListener implements Callback {
    public final String peerId;
    public final Function1 callback;
    public final String url;

    /**
     * callback receives exactly one value per request: the peer, or null.
     */
    public DiscoverListener(String peerId, Function1 callback, String url) {
        this.peerId = peerId;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("AirDropManager", "Failed to discover: " + peerId, e);
        // A connection failure still answers callback, with null, so the caller is never left
        // waiting.
        callback.invoke(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        VendorInfo peer = null;
        // The try closes the response and its body on every path, the thrown ones included.
        try (Response answer = response) {
            // Any status other than 200, including other 2xx codes, is a failure.
            if (answer.code() != 200) {
                throw new IOException("Request failed: " + answer.code());
            }
            // Anything thrown while reading or parsing the body is caught below and leaves peer
            // null.
            NSDictionary dictionary = HttpServer.parse(answer.body().byteStream());
            NSObject name = dictionary.get("ReceiverComputerName");
            // A peer with no name entry is logged and skipped.
            if (name == null) {
                Log.w("AirDropPeer", "Name is null: " + peerId);
            } else {
                NSObject deviceType = dictionary.get("DEVICE_TYPE");
                NSObject capabilities = dictionary.get("ReceiverMediaCapabilities");
                // A missing device type becomes ""; capabilities that aren't NSData become the
                // text "null", and their bytes are decoded with the default charset, UTF-8 on
                // Android.
                peer = new VendorInfo(peerId, name.toString(), deviceType != null ? deviceType.toString() : "", url,
                        capabilities instanceof NSData ? new String(((NSData) capabilities).bytes()) : "null");
                Log.d("ShareFragment", "Found: " + peerId + " (" + peer.displayName + ")");
            }
        } catch (Exception e) {
            Log.e("AirDropClient", "Request failed: " + url, e);
        }
        // Called after the try, so it runs once on every path, with null after any failure.
        callback.invoke(peer);
    }
}
