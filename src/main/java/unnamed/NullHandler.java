/*
 * Serves several callback interfaces at once: a type filter that matches nothing, a provider of a
 * holder's cached value, a converter, a task callback that records a code mapping in a Bundle, and
 * a default-channel resolver. INSTANCE and DEFAULT are separate objects built the same way.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

public final class NullHandler implements TypeFilter, ValueProvider, ResultFactory, Resolver, TaskCallback {
    public static final NullHandler INSTANCE = new NullHandler(0);
    public static final NullHandler DEFAULT = new NullHandler(0);

    public NullHandler() {
    }

    @Override
    public boolean accepts(Class type) {
        return false;
    }

    @Override
    public TypeBinding createFor(Class type) {
        // accepts returns false for every class, so callers that check it first never get here; a
        // direct call throws.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public Object getValue() {
        KeyRef keyV = Keys.FIRST;
        KeyRef keyK = Holder.KEY;
        // Main-thread checks surround the null check on the holder before its cached value is
        // read.
        ThemeAndFontUtils.checkMainThread();
        Holder holder = Holder.INSTANCE;
        ThemeAndFontUtils.checkNotNullReference(holder);
        ThemeAndFontUtils.checkMainThread();
        return holder.cache.value;
    }

    @Override
    public Object convert(Source source) {
        return AnalyticsConnectorRegistrar.zza(source);
    }

    @Override
    public void onSuccess(Object result) {
        CastUtils.putCodeMapping((Bundle) result, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }

    @Override
    public Object getDefault() {
        Channel channel = Registry.channel;
        CastUtils.checkNotNull(channel);
        // Null-checks the registry channel before wrapping it in a new ChannelWrapper.
        return new ChannelWrapper(channel);
    }

    public NullHandler(int i) {
    }
}
