/*
 * Serializes an FsEventT, which has one element, items, encoded with the element serializer held
 * in FsEventT.serializers[0]. The one-element descriptor is built once in the static initializer
 * and shared by every call. deserialize reads element indices until -1, keeps the list decoded for
 * index 0 and sets bit 0 of seenMask, so the constructor can tell an absent field from a present
 * one.
 */
package unnamed;

import java.util.List;

public final class FsEventListSerializer implements PluginSerializer {
    public static final FsEventListSerializer INSTANCE = new FsEventListSerializer();
    private static final TypeDescriptor descriptor;

    static {
        GeneratedTypeDescriptor typeDescriptor = new GeneratedTypeDescriptor("dev.carlsen.mega.dto.FSEvent.FSEventT", INSTANCE, 1);
        typeDescriptor.addElement("", false);
        typeDescriptor.addAnnotation(new AnnotationImpl(2));
        descriptor = typeDescriptor;
    }

    @Override
    public final void serialize(OutputEncoder encoder, Object value) {
        FsEventT event = (FsEventT) value;
        TypeDescriptor descriptor = FsEventListSerializer.descriptor;
        OutputEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeSerializableElement(descriptor, 0, (ValueSerializer) FsEventT.serializers[0].getValue(), event.items);
        structure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(InputDecoder decoder) {
        TypeDescriptor descriptor = FsEventListSerializer.descriptor;
        StructureDecoder structure = decoder.beginStructure(descriptor);
        LazyValue[] serializers = FsEventT.serializers;
        List list = null;
        boolean decoding = true;
        int seenMask = 0;
        while (decoding) {
            int index = structure.decodeElementIndex(descriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                // The list decoded so far is passed as the previous value, so a repeated element
                // is decoded with the earlier result available to the decoder.
                list = (List) structure.decodeSerializableElement(descriptor, 0, (ValueSerializer) serializers[0].getValue(), list);
                seenMask = 1;
            } else {
                // Any index other than 0 or -1 aborts decoding with UnknownFieldError.
                throw new UnknownFieldError(index);
            }
        }
        structure.endStructure(descriptor);
        // For input with no elements, this builds FsEventT with mask 0 and a null list.
        return new FsEventT(seenMask, list);
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        return new ValueSerializer[]{(ValueSerializer) FsEventT.serializers[0].getValue()};
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
