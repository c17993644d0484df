/*
 * Serializes MapWrapper values through a delegate built from the key and JSON element serializers.
 * deserialize wraps the decoded Map in a new MapWrapper, and serialize hands the wrapper to the
 * delegate. The singleton and the descriptor are set when the class loads.
 */
package unnamed;

import java.util.Map;

public final class MapSerializer implements Serializer {
    public static final MapSerializer INSTANCE;
    public static final MapDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder2 decoder2) {
        MathUtil.checkDecoder(decoder2);
        KeySerializer keySerializer = KeySerializer.INSTANCE;
        JsonElementSerializer valueSerializer = JsonElementSerializer.INSTANCE;
        // A new delegate is built on each call; none is cached.
        Map map2 = (Map) new Dispatchers2(keySerializer, valueSerializer, 1).deserialize(decoder2);
        return new MapWrapper(map2);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        MapWrapper map = (MapWrapper) object;
        // getClass() fails fast with a NullPointerException on a null object, before the encoder
        // is checked.
        map.getClass();
        MathUtil.checkEncoder(encoder);
        KeySerializer keySerializer = KeySerializer.INSTANCE;
        JsonElementSerializer valueSerializer = JsonElementSerializer.INSTANCE;
        new Dispatchers2(keySerializer, valueSerializer, 1).serialize(encoder, map);
    }

    static {
        MapSerializer mapSerializer = new MapSerializer();
        INSTANCE = mapSerializer;
        descriptor = MapDescriptor.INSTANCE;
    }

}
