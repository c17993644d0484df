/*
 * Converts FSNode objects to and from serial form through a descriptor with eleven elements named
 * by short keys. The static block builds that descriptor once, and write, read and getDescriptor
 * all use it. write always emits five strings, an int and a long, and emits the five optional
 * elements only when they are non-null or when v reports true. read consumes elements in whatever
 * order the decoder yields them and records each index it sees in a bitmask, which it hands to the
 * FSNode constructor together with the values.
 */
package unnamed;

public final class FSNodeSerializer implements Serializer3 {
    public static final FSNodeSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        FSNodeSerializer fSNodeSerializer = new FSNodeSerializer();
        INSTANCE = fSNodeSerializer;
        // The count 11 must equal the number of k calls. A true second argument marks an element
        // as optional: k, r, su, sk and s.
        ObjectDescriptorBuilder objectDescriptorBuilder = new ObjectDescriptorBuilder("dev.carlsen.mega.dto.FSNode", fSNodeSerializer, 11);
        objectDescriptorBuilder.k("h", false);
        objectDescriptorBuilder.k("p", false);
        objectDescriptorBuilder.k("u", false);
        objectDescriptorBuilder.k("t", false);
        objectDescriptorBuilder.k("a", false);
        objectDescriptorBuilder.k("k", true);
        objectDescriptorBuilder.k("r", true);
        objectDescriptorBuilder.k("ts", false);
        objectDescriptorBuilder.k("su", true);
        objectDescriptorBuilder.k("sk", true);
        objectDescriptorBuilder.k("s", true);
        objectDescriptorBuilder.l(new JsonIgnoreUnknownKeysAnnotation(3));
        // Index positions follow the order of the k calls, and write, read and childSerializers
        // all rely on that order.
        descriptor = objectDescriptorBuilder;
    }

    @Override
    public final void write(Encoder encoder, Object value) {
        FSNode node = (FSNode) value;
        node.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        // The composite encoder opened here must be closed by u after the last element.
        Encoder composite = encoder.a(serialDescriptor);
        composite.t(serialDescriptor, 0, node.a);
        composite.t(serialDescriptor, 1, node.b);
        composite.t(serialDescriptor, 2, node.c);
        composite.k(3, node.d, serialDescriptor);
        composite.t(serialDescriptor, 4, node.e);
        // An optional element is left out of the output when its value is null and v reports
        // false.
        if (composite.v(serialDescriptor) || node.f != null) {
            composite.o(serialDescriptor, 5, StringSerializer.a, node.f);
        }
        if (composite.v(serialDescriptor) || node.g != null) {
            composite.o(serialDescriptor, 6, IntSerializer.a, node.g);
        }
        // ts is a primitive long and is always written, even when it is zero.
        composite.m(serialDescriptor, 7, node.h);
        if (composite.v(serialDescriptor) || node.i != null) {
            composite.o(serialDescriptor, 8, StringSerializer.a, node.i);
        }
        if (composite.v(serialDescriptor) || node.j != null) {
            composite.o(serialDescriptor, 9, StringSerializer.a, node.j);
        }
        if (composite.v(serialDescriptor) || node.k != null) {
            composite.o(serialDescriptor, 10, LongSerializer.a, node.k);
        }
        composite.u(serialDescriptor);
    }

    @Override
    public final Object read(Decoder2 decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        DecoderStream decoderStream = decoder.t(serialDescriptor);
        String handle = null;
        String parent = null;
        String user = null;
        String attributes = null;
        String shareKey = null;
        String key = null;
        Integer rights = null;
        String shareUser = null;
        Long size = null;
        long timestamp = 0;
        int type = 0;
        // The local names for indices 5 and 9 are key and shareKey, and they are passed to the
        // constructor in index order.
        boolean reading = true;
        int i = 0;
        while (reading) {
            // e returns the next element index, and -1 marks the end of the object.
            int index = decoderStream.e(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    handle = decoderStream.k(serialDescriptor, 0);
                    // Index n sets bit 1 << n. Example: reading only h, p and ts gives 1 | 2 | 128
                    // = 131.
                    i |= 1;
                    continue;
                case 1:
                    parent = decoderStream.k(serialDescriptor, 1);
                    i |= 2;
                    continue;
                case 2:
                    user = decoderStream.k(serialDescriptor, 2);
                    i |= 4;
                    continue;
                case 3:
                    type = decoderStream.r(serialDescriptor, 3);
                    i |= 8;
                    continue;
                case 4:
                    attributes = decoderStream.k(serialDescriptor, 4);
                    i |= 16;
                    continue;
                case 5:
                    // The previous value is passed to x, so a repeated key is decoded with the
                    // earlier result available.
                    key = (String) decoderStream.x(serialDescriptor, 5, StringSerializer.a, key);
                    i |= 32;
                    continue;
                case 6:
                    rights = (Integer) decoderStream.x(serialDescriptor, 6, IntSerializer.a, rights);
                    i |= 64;
                    continue;
                case 7:
                    timestamp = decoderStream.D(serialDescriptor, 7);
                    i |= 128;
                    continue;
                case 8:
                    shareUser = (String) decoderStream.x(serialDescriptor, 8, StringSerializer.a, shareUser);
                    i |= 256;
                    continue;
                case 9:
                    shareKey = (String) decoderStream.x(serialDescriptor, 9, StringSerializer.a, shareKey);
                    i |= 512;
                    continue;
                case 10:
                    size = (Long) decoderStream.x(serialDescriptor, 10, LongSerializer.a, size);
                    i |= 1024;
                    continue;
                default:
                    // Any index other than -1 through 10 fails with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        // n closes the stream opened by t and must run after the loop ends.
        decoderStream.n(serialDescriptor);
        return new FSNode(i, handle, parent, user, type, attributes, key, rights, timestamp, shareUser, shareKey, size);
    }

    @Override
    public final Serializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.a;
        IntSerializer intSerializer = IntSerializer.a;
        Serializer nullableString = mm0.w(stringSerializer);
        Serializer nullableInt = mm0.w(intSerializer);
        LongSerializer longSerializer = LongSerializer.a;
        return new Serializer[]{stringSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer, nullableString, nullableInt, longSerializer, mm0.w(stringSerializer), mm0.w(stringSerializer), mm0.w(longSerializer)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
