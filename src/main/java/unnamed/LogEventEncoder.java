/*
 * Stateless encoder, shared through INSTANCE, that writes one analytics event's six fields to a
 * FieldWriter under fixed keys.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements ValueEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldKey timestampKey = FieldKey.of("timestamp");
    public static final FieldKey typeKey = FieldKey.of("type");
    public static final FieldKey appKey = FieldKey.of("app");
    public static final FieldKey deviceKey = FieldKey.of("device");
    public static final FieldKey logKey = FieldKey.of("log");
    public static final FieldKey rolloutsKey = FieldKey.of("rollouts");

    @Override // unnamed.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        AnalyticsRecord analyticsRecord = (AnalyticsRecord) obj;
        FieldWriter fieldWriter = (FieldWriter) obj2;
        long j = ((AnalyticsEvent) analyticsRecord).timestamp;
        fieldWriter.addLong(timestampKey, j);
        String str = ((AnalyticsEvent) analyticsRecord).type;
        fieldWriter.add(typeKey, str);
        fieldWriter.add(appKey, ((AnalyticsEvent) analyticsRecord).app);
        fieldWriter.add(deviceKey, ((AnalyticsEvent) analyticsRecord).device);
        fieldWriter.add(logKey, ((AnalyticsEvent) analyticsRecord).log);
        fieldWriter.add(rolloutsKey, ((AnalyticsEvent) analyticsRecord).rollouts);
    }
}
