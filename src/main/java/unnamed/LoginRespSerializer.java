/*
 * Converts LoginResponse objects to and from a six-element structure through Encoder and Decoder2,
 * using one descriptor built once in the static block. serialize writes every field in index
 * order. deserialize accepts elements in whatever order the decoder reports them, records which
 * indices arrived, and only then builds the object. childSerializers gives one serializer per
 * index, in the same order as the descriptor's elements.
 */
package unnamed;

public final class LoginRespSerializer implements Serializer3 {
    public static final LoginRespSerializer INSTANCE = new LoginRespSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Six elements are declared here, one for each index 0 to 5 that serialize and deserialize
        // use.
        GeneratedDescriptor generated = new GeneratedDescriptor("dev.carlsen.mega.dto.LoginResp", INSTANCE, 6);
        generated.addElement("csid", false);
        generated.addElement("privk", false);
        generated.addElement("", false);
        generated.addElement("", false);
        generated.addElement("", false);
        generated.addElement("", false);
        generated.pushAnnotation(new GeneratedAnnotation(7));
        descriptor = generated;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LoginResponse response = (LoginResponse) value;
        SerialDescriptor descriptor2 = LoginRespSerializer.descriptor;
        Encoder output = encoder.beginStructure(descriptor2);
        output.encodeString(descriptor2, 0, response.csid);
        output.encodeString(descriptor2, 1, response.privk);
        output.encodeString(descriptor2, 2, response.extra);
        // The only integer field sits at index 3, and this call takes index and value before the
        // descriptor, unlike the string calls.
        output.encodeInt(3, response.number, descriptor2);
        output.encodeString(descriptor2, 4, response.info);
        output.encodeString(descriptor2, 5, response.data);
        output.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        SerialDescriptor descriptor2 = LoginRespSerializer.descriptor;
        DecoderStream input = decoder.beginStructure(descriptor2);
        // Bitmask of the indices actually decoded: index i sets bit 1 << i, so a payload carrying
        // only csid and number yields 1 | 8 = 9, and the mask is passed to the LoginResponse
        // constructor.
        int seen = 0;
        int number = 0;
        String csid = null;
        String privk = null;
        String extra = null;
        String info = null;
        String data = null;
        boolean reading = true;
        while (reading) {
            // -1 ends the loop. A repeated index overwrites the earlier value, and fields never
            // seen stay null or 0.
            int index = input.decodeElementIndex(descriptor2);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    csid = input.decodeString(descriptor2, 0);
                    seen |= 1;
                    continue;
                case 1:
                    privk = input.decodeString(descriptor2, 1);
                    seen |= 2;
                    continue;
                case 2:
                    extra = input.decodeString(descriptor2, 2);
                    seen |= 4;
                    continue;
                case 3:
                    number = input.decodeInt(descriptor2, 3);
                    seen |= 8;
                    continue;
                case 4:
                    info = input.decodeString(descriptor2, 4);
                    seen |= 16;
                    continue;
                case 5:
                    data = input.decodeString(descriptor2, 5);
                    seen |= 32;
                    continue;
                default:
                    // Any index outside 0 to 5 aborts decoding before endStructure runs.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor2);
        return new LoginResponse(seen, csid, privk, extra, number, info, data);
    }

    @Override
    public final Serializer[] childSerializers() {
        // Positions match element indices: IntSerializer at 3 for number, and
        // Dispatchers2.INSTANCE in the five string slots.
        return new Serializer[]{Dispatchers2.INSTANCE, Dispatchers2.INSTANCE, Dispatchers2.INSTANCE, IntSerializer.INSTANCE, Dispatchers2.INSTANCE, Dispatchers2.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
