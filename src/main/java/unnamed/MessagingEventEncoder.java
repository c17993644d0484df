/*
 * Encodes a MessagingClientEvent by writing its value under one shared field descriptor named
 * messagingClientEvent.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements ObjectEncoder {
    public static final MessagingEventEncoder INSTANCE;
    public static final FieldDescriptor DESCRIPTOR;

    static {
        INSTANCE = new MessagingEventEncoder();
        // The descriptor is built once in the static initializer, carries a property map keyed by
        // EventType, and is reused by every encode call.
        HashMap map = RequestFactory.create(EventType.class, new ValueBuilder(1));
        FieldDescriptor fieldDescriptor = new FieldDescriptor("messagingClientEvent", Builders.build(map));
        DESCRIPTOR = fieldDescriptor;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast, so obj must be a MessagingClientEvent and obj2 a
        // DataEncoderContext.
        MessagingClientEvent messagingClientEvent = (MessagingClientEvent) obj;
        FieldDescriptor fieldDescriptor = DESCRIPTOR;
        ((DataEncoderContext) obj2).add(fieldDescriptor, messagingClientEvent.value);
    }
}
