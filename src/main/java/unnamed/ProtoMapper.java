/*
 * Converts values into protocol messages, and mode picks the conversion. Mode 0 turns a RawEvent
 * into an EventMessage by copying each attribute, then the name, category, timestamp and optional
 * payload, into builders. Any other mode turns a ProtoException into a SessionEnvelope or rethrows
 * it. Every setter on a builder's message is preceded by ensureMutable on that builder, and build
 * is called only after the fields are set.
 */
package unnamed;

import java.util.Iterator;

public final class ProtoMapper implements ValueTransformer {
    public static final ProtoMapper EVENT_MAPPER = new ProtoMapper(0);
    public static final ProtoMapper ERROR_MAPPER = new ProtoMapper(1);
    /**
     * Selects the branch of apply: 0 maps events, and every other value maps errors; EVENT_MAPPER
     * and ERROR_MAPPER are the shared instances.
     */
    public final int mode;

    public ProtoMapper(int mode) {
        this.mode = mode;
    }

    public Object apply(Object input) {
        switch (mode) {
            case 0: {
                EventMessage protoEvent;
                String attrName;
                RawEvent event = (RawEvent) input;
                TypeAdapterBase schemaBuilder =
                        EventMessage.newBuilder();
                MessageSink attribute;
                // A null event yields an empty EventMessage rather than an exception.
                if (event == null) {
                    protoEvent = (EventMessage) schemaBuilder.build();
                    return protoEvent;
                }

                Iterable attributes = event.getAttributesList();
                Iterator iterator = attributes.iterator();

                ByteString bytesValue;
                // Each attribute becomes its own OneofValueMessage carrying its label plus one
                // value, added to the event in iteration order.
                while (iterator.hasNext()) {
                    attribute = (MessageSink) iterator.next();
                    TypeAdapterBase attributeBuilder = OneofValueMessage.newBuilder();
                    attrName = attribute.getLabel();
                    attributeBuilder.ensureMutable();
                    ((OneofValueMessage) attributeBuilder.message).setLabel(attrName);

                    boolean boolValue;
                    OneofValueMessage attributeMessage;
                    int valueCase = attribute.getValueCase();
                    // A value case of 0 means no value is set, and throw null raises a
                    // NullPointerException for it.
                    if (valueCase == 0) {
                        throw null;
                    }
                    // Cases are 1-based, so subtracting 1 maps 1 to long, 2 to boolean, 3 to
                    // double, 4 to string and 5 to bytes; a case of 3, for example, reads
                    // getDoubleValue.
                    switch (valueCase - 1) {
                        case 0: {
                            long longValue = attribute.getLongValue();
                            attributeBuilder.ensureMutable();
                            ((OneofValueMessage) attributeBuilder.message).setLongValue(longValue);
                            break;
                        }
                        case 1: {
                            boolValue = attribute.getBoolValue();
                            attributeBuilder.ensureMutable();
                            ((OneofValueMessage) attributeBuilder.message).setBoolValue(boolValue);
                            break;
                        }
                        case 2: {
                            double dValue = attribute.getDoubleValue();
                            attributeBuilder.ensureMutable();
                            ((OneofValueMessage) attributeBuilder.message).setDoubleValue(dValue);
                            break;
                        }
                        case 3: {
                            String stringValue = attribute.getStringValue();
                            attributeBuilder.ensureMutable();
                            ((OneofValueMessage) attributeBuilder.message).setStringValue(stringValue);
                            break;
                        }
                        case 4: {
                            bytesValue = attribute
                                    .getBytesValue();
                            attributeBuilder.ensureMutable();
                            ((OneofValueMessage) attributeBuilder.message).setBytesValue(bytesValue);
                            break;
                        }
                        // An unrecognized case logs a warning and makes apply return null for the
                        // whole event, discarding the attributes already built.
                        default:
                            Assertions.logWarning("No known flag type");
                            return null;
                    }

                    attributeMessage = (OneofValueMessage) attributeBuilder.build();
                    schemaBuilder.ensureMutable();
                    ((EventMessage) schemaBuilder.message).addAttribute(attributeMessage);
                }
                attrName = event.getName();
                schemaBuilder.ensureMutable();

                ((EventMessage) schemaBuilder.message).setName(attrName);
                attrName = event.getCategory();
                schemaBuilder.ensureMutable();

                ((EventMessage) schemaBuilder.message).setCategory(attrName);

                long timestamp = event.getTimestamp();
                schemaBuilder.ensureMutable();

                ((EventMessage) schemaBuilder.message).setTimestamp(timestamp);
                // The payload is copied only when the event has one; otherwise the message's
                // payload stays unset.
                if (event.hasPayload()) {
                    bytesValue = event.getPayload();
                    schemaBuilder.ensureMutable();
                    ((EventMessage) schemaBuilder.message).setPayload(bytesValue);
                }

                protoEvent = (EventMessage) schemaBuilder.build();
                return protoEvent;

            }
            default: {
                ProtoException error = ((ProtoException) input);
                // Only this exact error code becomes a value: a SessionEnvelope holding a
                // SessionConfig stamped with the current wall-clock time in milliseconds.
                if (error.errorCode == 29514) {
                    TypeAdapterBase envelopeBuilder = SessionEnvelope
                            .newBuilder();
                    TypeAdapterBase configBuilder = SessionConfig
                            .newBuilder();
                    long time = System.currentTimeMillis();
                    configBuilder.ensureMutable();
                    ((SessionConfig) configBuilder.message).setTimestamp(time);
                    SessionConfig config = (SessionConfig) configBuilder.build();
                    envelopeBuilder.ensureMutable();
                    ((SessionEnvelope) envelopeBuilder.message).setSession(config);
                    return ((SessionEnvelope) envelopeBuilder.build());
                }
                // Other errors are rethrown unchanged. apply declares nothing, so the
                // checked ProtoException is thrown without being declared.
                throw sneakyThrow(error);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
