/*
 * Serializes and deserializes FileAttrMsg as a five-field structure of strings, described by one
 * static descriptor built at class load. Encoding writes the fields in index order 0 to 4 and then
 * ends the structure. Decoding loops over the field indexes the decoder reports until -1, storing
 * each string and setting a bit for it in a mask. It then ends the structure and passes the mask
 * and the values to the FileAttrMsg constructor.
 */
package unnamed;

public final class FileAttrMsgSerializer implements oa3 {
    public static final FileAttrMsgSerializer INSTANCE = new FileAttrMsgSerializer();
    private static final oj7 descriptor;

    static {
        // The descriptor lists five elements in order; their positions are the indexes used by
        // both encoding and decoding.
        ua6 serialDescriptor = new ua6("dev.example.mega.dto.FileAttrMsg", INSTANCE, 5);
        serialDescriptor.k("", false);
        serialDescriptor.k("attr", false);
        serialDescriptor.k("key", false);
        serialDescriptor.k("", false);
        serialDescriptor.k("", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(a58 encoder, Object value) {
        FileAttrMsg msg = (FileAttrMsg) value;
        oj7 desc = FileAttrMsgSerializer.descriptor;
        a58 structure = encoder.a(desc);
        structure.t(desc, 0, msg.leadingValue);
        structure.t(desc, 1, msg.attr);
        structure.t(desc, 2, msg.key);
        structure.t(desc, 3, msg.extraValue);
        structure.t(desc, 4, msg.trailingValue);
        structure.u(desc);
    }

    @Override
    public final Object b(os1 decoder) {
        int reading = 1;
        oj7 desc = FileAttrMsgSerializer.descriptor;
        x81 structure = decoder.t(desc);
        // Bit n records that field n was read; for example, reading only attr and key gives 2 | 4
        // = 6.
        int seenMask = 0;
        String leadingValue = null;
        String attr = null;
        String key = null;
        String extraValue = null;
        String trailingValue = null;
        while(reading != 0) {
            int index = structure.e(desc);
            switch(index) {
                // -1 signals that no fields are left and ends the loop.
                case -1: {
                    reading = 0;
                    break;
                }
                case 0: {
                    leadingValue = structure.k(desc, 0);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    attr = structure.k(desc, 1);
                    seenMask |= 2;
                    break;
                }
                case 2: {
                    key = structure.k(desc, 2);
                    seenMask |= 4;
                    break;
                }
                case 3: {
                    extraValue = structure.k(desc, 3);
                    seenMask |= 8;
                    break;
                }
                case 4: {
                    trailingValue = structure.k(desc, 4);
                    seenMask |= 16;
                    break;
                }
                default: {
                    // An index outside 0 to 4 stops decoding with an exception that carries that
                    // index.
                    throw new gu8(index);
                }
            }
        }

        structure.n(desc);
        return new FileAttrMsg(seenMask, leadingValue, attr, key, extraValue, trailingValue);
    }

    @Override
    public final q74[] c() {
        return new q74[]{k58.a, k58.a, k58.a, k58.a, k58.a};
    }

    @Override
    public final oj7 d() {
        return FileAttrMsgSerializer.descriptor;
    }
}
