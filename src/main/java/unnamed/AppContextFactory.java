/*
 * Makes a request builder for the Android context, registers the unit value under the default key,
 * and returns what the builder builds.
 */
package unnamed;

import android.content.Context;

public final class AppContextFactory implements AppContextProvider {
    @Override
    public final AppContext createInstance(Context context) {
        HttpRequestBuilder builder = new HttpRequestBuilder(context, 11, (byte) 0);
        ((ComponentRegistry) builder.components).register(AppContextKeys.DEFAULT_KEY, UnitValue.INSTANCE);
        return builder.build();
    }
}
