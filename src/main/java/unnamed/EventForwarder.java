/*
 * Forwards analytics events to a messenger in one of two ways chosen by kind. Kind 0 passes only
 * names in the holder's allowed set, under the key "events" and with message code 2. Any other
 * kind drops events with a null origin or a name in EventNames.names, and sends the name,
 * timestamp and params with code 3.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class EventForwarder implements EventListener2 {
    public final int kind;
    public final Object target;

    public EventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        switch (kind) {
            case 0 -> {
                final var forwarder = (EventHolder) target;
                if (!((HashSet<String>) forwarder.allowedEvents).contains(name)) {
                    return;
                }
                final var payload = new Bundle();
                // If the mapper has no entry for the name, the original name is sent.
                final var mappedName = EventNameMapper.mapName(name);
                payload.putString("events", mappedName != null ? mappedName : name);
                ((Messenger2) forwarder.messenger).onAnalyticsMessage(2, payload);
            }
            default -> {
                // A null origin or a listed name ends handling without sending anything.
                if (origin == null || EventNames.names.contains(name)) {
                    return;
                }
                final var payload = new Bundle();
                payload.putString("name", name);
                payload.putLong("timestampInMillis", timestampInMillis);
                payload.putBundle("params", params);
                ((Messenger2) ((EventWrapper) target).delegate).onAnalyticsMessage(3, payload);
            }
        }
    }
}
