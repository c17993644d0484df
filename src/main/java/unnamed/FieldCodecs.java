/*
 * Builds five shared CloudStorageAdapter instances during static initialisation, one for each
 * integer field kind named by the fields. Each one passes the same first argument, 15, with a
 * CodecGetter and a CodecSetter whose codes run in step, from 10 to 14 and from 16 to 20.
 */
package unnamed;

public abstract class FieldCodecs {
    public static final CloudStorageAdapter int32Codec;
    public static final CloudStorageAdapter int64Codec;
    public static final CloudStorageAdapter uint32Codec;
    public static final CloudStorageAdapter uint64Codec;
    public static final CloudStorageAdapter sint32Codec;

    static {
        int32Codec = new CloudStorageAdapter(15, new CodecGetter(10), new CodecSetter(16));
        int64Codec = new CloudStorageAdapter(15, new CodecGetter(11), new CodecSetter(17));
        uint32Codec = new CloudStorageAdapter(15, new CodecGetter(12), new CodecSetter(18));
        uint64Codec = new CloudStorageAdapter(15, new CodecGetter(13), new CodecSetter(19));
        sint32Codec = new CloudStorageAdapter(15, new CodecGetter(14), new CodecSetter(20));
    }
}
