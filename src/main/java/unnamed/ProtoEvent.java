/*
 * Protobuf-style message with a bit field, a name, a nested EventPayload and flags. A single
 * static default instance is registered with ProtoBase. dispatch answers the runtime's numbered
 * requests with the initialized marker, the schema, a new instance, a builder or that default.
 */
package unnamed;

public final class ProtoEvent extends ProtoBase {

    private static final ProtoEvent DEFAULT_INSTANCE;
    private int bitField0;
    private String name;
    private EventPayload nestedMessage;
    private int flags;

    @Override
    public final Object dispatch(int methodToInvoke, ProtoBase arg1) {
        // Requests are shifted down by one before the switch. Shifted values 0, 2, 3, 4 and 5 are
        // answered, and any other value, including 1, reaches throw null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // The schema object array includes EnumVerifiers.forEvent, the verifier used for
                // an enum-typed field.
                return new SchemaInfo(ProtoEvent.DEFAULT_INSTANCE, "", new Object[]{"", "", "", EnumVerifiers.forEvent, ""});
            }
            case 3: {
                return new ProtoEvent();
            }
            case 4: {
                return new ProtoEventBuilder(ProtoEvent.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoEvent.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    static {
        // The default is created and registered with ProtoBase once, when the class loads, so
        // dispatch can return it.
        ProtoEvent event0 = new ProtoEvent();
        DEFAULT_INSTANCE = event0;
        ProtoBase.registerDefault(ProtoEvent.class, event0);
    }

    public ProtoEvent() {
        this.name = "";
    }
}
