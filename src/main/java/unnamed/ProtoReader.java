package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of readers over a byte range or an InputStream. Nesting depth is checked against
 * recursionDepth.
 */
public abstract class ProtoReader {

    public OperationState buffer;

    /**
     * Creates a new instance which wraps the given {@code buffer}.
     */
    public static ByteArrayProtoReader fromBytes(
            byte[] buffer, int off, int len, boolean bufferIsImmutable) {
        ByteArrayProtoReader result = new ByteArrayProtoReader(buffer, off, len, bufferIsImmutable);
        // A failure to apply the length limit is reported as an IllegalArgumentException.
        try {
            // Limit reading to the given length.
            result.pushLimit(len);
        } catch (ProtoParseException ex) {
            throw new IllegalArgumentException(ex);
        }
        return result;
    }

    /**
     * Creates a reader for the given InputStream; a null stream gives a reader over no bytes.
     */
    public static ProtoReader fromStream(InputStream input) {
        if (input==null){
            byte[] nbuff = ProtoUtil.EMPTY_BYTES;
            return fromBytes(nbuff, 0, nbuff.length,false);
        }
        return new StreamProtoReader(input);
    }

    public abstract int readRawInt32();

    public abstract double readDouble();

    public abstract float readFloat();

    public abstract long readUInt64();

    public abstract long readInt64();

    public abstract int readInt32();

    public abstract long readFixed64();

    public abstract int readFixed32();

    public abstract boolean readBool();

    public abstract String readString();

    public abstract String readStringRequireUtf8() throws ProtoParseException;

    public abstract void readGroup(
            final int fieldNumber, final ProtoMessageBuilder builder, final ExtensionLookup extensionRegistry)
            throws ProtoParseException;

    public abstract void readMessage(
            final ProtoMessageBuilder builder, final ExtensionLookup extensionRegistry)
            throws ProtoParseException;

    public abstract int readUInt32();

    public abstract int readEnum();

    public abstract int readSFixed32();

    public abstract long readSFixed64();

    public abstract int readSInt32();

    public abstract long readSInt64();

    // -----------------------------------------------------------------

    /**
     * Read a raw Varint from the stream.  If larger than 32 bits, discard the upper bits.
     */
    public static int readRawVarint32(InputStream is, int firstByte) throws IOException {
        // A byte with the high bit clear is a complete value. For example, 0x05 gives 5.
        if ((firstByte & 0x80) == 0) {
            return firstByte;
        }

        // Example: bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 44 + 256 = 300.
        int result = firstByte & 0x7f;
        int offset = 7;
        for (; offset < 32; offset += 7) {
            final int b = is.read();
            if (b == -1) {
                throw ProtoParseException.truncated();
            }
            result |= (b & 0x7f) << offset;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Keep reading up to 64 bits.
        for (; offset < 64; offset += 7) {
            final int b = is.read();
            if (b == -1) {
                throw ProtoParseException.truncated();
            }
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // More than 10 bytes cannot be a valid varint.
        throw ProtoParseException.malformedVarint();
    }

    /**
     * Maps 0, 1, 2, 3 back to 0, -1, 1, -2.
     */
    public static int decodeZigZag32(final int n) {
        return (n >>> 1) ^ -(n & 1);
    }

    /**
     * Decode a ZigZag-encoded 64-bit value.  ZigZag encodes signed integers into values that can be
     * efficiently encoded with varint.  (Otherwise, negative values must be sign-extended to 64 bits
     * to be varint encoded, thus always taking 10 bytes on the wire.)
     *
     * @param n An unsigned 64-bit integer, stored in a signed int because Java has no explicit
     *     unsigned support.
     * @return A signed 64-bit integer.
     */
    public static long decodeZigZag64(final long n) {
        return (n >>> 1) ^ -(n & 1);
    }

    public abstract boolean skipField(final int tag) throws ProtoParseException;

    public abstract int pushLimit(int byteLimit) throws ProtoParseException;

    public final void checkRecursionLimit() throws ProtoParseException {
        // A depth of 100 or more is rejected.
        if (recursionDepth >= 100) {
            throw new ProtoParseException(
                    "Protocol message had too many levels of nesting.  May be malicious.  "
                            + "Use CodedInputStream.setRecursionLimit() to increase the depth limit.");
        }
    }
    public int recursionDepth;


    public abstract void popLimit(int oldLimit);

    public abstract boolean isAtEnd() throws ProtoParseException;

    public abstract int getLastTag();

    public abstract int getTotalBytesRead();

    public abstract int readTag();

    public abstract void checkLastTagWas(final int value) throws ProtoParseException;

    public abstract ArrayByteString readBytes() ;

}
