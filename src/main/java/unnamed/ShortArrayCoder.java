/*
 * Encodes and decodes a short array, wrapped in a holder, one element at a time through the
 * element descriptor. Decoding appends each short to a growable builder.
 */
package unnamed;

public final class ShortArrayCoder extends ProtoRepeatedCodec {
   public static final ShortArrayCoder INSTANCE = new ShortArrayCoder(ShortElementSerializer.INSTANCE);

   @Override
   public int getSerializedSize(Object obj) {
      short[] storage = ((ShortArrayHolder)obj).storage;
      storage.getClass();
      // The size reported is the element count, not a byte count.
      return storage.length;
   }

   @Override
   public void readElement(DecoderStream input, int tag, Object builder) {
      ShortArrayBuilder arrayBuilder = (ShortArrayBuilder)builder;
      arrayBuilder.getClass();
      short value = input.elementReader(this.descriptor, tag).readShort();
      // Makes room before the write, so position stays inside the buffer; it then advances by one
      // for each element.
      ByteBuilder.ensureExtraCapacity(arrayBuilder);
      arrayBuilder.buffer[arrayBuilder.position++] = value;
   }

   @Override
   public Object toBuilder(Object value) {
      short[] storage = ((ShortArrayHolder)value).storage;
      storage.getClass();
      ShortArrayBuilder arrayBuilder = new ShortArrayBuilder();
      // The builder takes the holder's array with position at its end, so decoded elements are
      // appended after the existing ones.
      arrayBuilder.buffer = storage;
      arrayBuilder.position = storage.length;
      arrayBuilder.ensureCapacity(10);
      return arrayBuilder;
   }

   @Override
   public Object newEmptyValue() {
      short[] empty = new short[0];
      return new ShortArrayHolder(empty);
   }

   @Override
   public void writeContents(Encoder output, Object collection, int size) {
      short[] storage = ((ShortArrayHolder)collection).storage;
      output.getClass();
      storage.getClass();

      // Writes only the first size elements, each tagged with its index.
      for (int index = 0; index < size; index++) {
         output.elementWriter(this.descriptor, index).writeShort(storage[index]);
      }
   }

   public ShortArrayCoder(Serializer elementSerializer) {
      super(elementSerializer);
   }
}
