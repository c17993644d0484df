/*
 * Shared encoder that writes a connection's network type and mobile subtype as two named fields
 * into an EncoderContext.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ValueEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldKey networkTypeKey = FieldKey.of("networkType");
    public static final FieldKey mobileSubtypeKey = FieldKey.of("mobileSubtype");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        ConnectionInfo networkInfo = (ConnectionInfo) input;
        EncoderContext encoder = (EncoderContext) output;

        // Both casts expect a ConnectionInfoImpl input and an EncoderContext output; any other
        // type fails with ClassCastException.
        ConnectionType type = ((ConnectionInfoImpl) networkInfo).networkType;
        encoder.add(networkTypeKey, type);

        CellSubtype subtype = ((ConnectionInfoImpl) networkInfo).mobileSubtype;
        encoder.add(mobileSubtypeKey, subtype);
    }
}
