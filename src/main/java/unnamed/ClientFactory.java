/*
 * Builds a RemoteServiceClient from the given context, looper, options and callbacks, passing the
 * fixed value 51. The token is cast to DefaultMapper, so a token of another type throws, and is
 * otherwise unused.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ApiClientBuilder {
    @Override
    public final ApiClient buildClient(Context context, Looper looper, ClientOptions accountName, Object token, ClientCallbacks callbacks, ClientFailureListener failedCallbacks) {
        DefaultMapper defaultMapper = (DefaultMapper) token;
        return new RemoteServiceClient(context, looper, 51, accountName, callbacks, failedCallbacks);
    }
}
