/*
 * Base codec for repeated values carried in a ProtoMessage: subclasses supply the empty value and
 * the element writer, while this class wraps writing in a begin/end message pair and refuses the
 * generic per-element iterator and set paths.
 */
package unnamed;

import java.util.Iterator;

public abstract class ProtoRepeatedCodec extends BaseCodec {
    public final ProtoDescriptor descriptor;

    public abstract Object newEmptyValue();

    public abstract void writeContents(Encoder encoder, Object obj, int i);

    public ProtoRepeatedCodec(Serializer serializer) {
        super(serializer);
        serializer.getClass();
        // The descriptor wraps the serializer's own descriptor; getDescriptor returns it, and
        // write passes it to both beginMessage and endMessage.
        this.descriptor = new ProtoDescriptor(serializer.getDescriptor());
    }

    @Override
    public final void write(Encoder output, Object codecValue) {
        // The size is computed before the message is opened and handed on to writeContents.
        int size = this.computeSize(codecValue);
        ProtoDescriptor d = this.descriptor;
        Encoder encoder = output.beginMessage(d);
        this.writeContents(encoder, codecValue, size);
        encoder.endMessage(d);
    }

    @Override
    public final Object read(Decoder2 decoder) {
        return this.decode(decoder);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object createEmpty() {
        return buildDefault(this.newEmptyValue());
    }

    @Override
    public final int getSerializedSize(Object codecValue) {
        // Both the size and the values come from casting to ProtoMessage, so a value of any other
        // type throws ClassCastException.
        return ((ProtoMessage) codecValue).size();
    }

    @Override
    public final Iterator iterator(Object codecValue) {
        throw new IllegalStateException("This method lead to boxing and must not be used, use writeContents instead");
    }

    @Override
    public final Object getValue(Object container) {
        return ((ProtoMessage) container).getValues();
    }

    @Override
    public final void set(int index, Object argument, Object value) {
        throw new IllegalStateException("This method lead to boxing and must not be used, use Builder.append instead");
    }
}
