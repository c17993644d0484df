/*
 * Decodes an SMB2 CLOSE response body and exposes its size, attributes and last write time through
 * BasicFileInfo. decodeFrom fills these fields, so the getters return 0 until it has run. encodeTo
 * writes nothing and reports 0 bytes.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Smb2CloseResponse extends SignedFuture implements BasicFileInfo {
    public static final Logger LOG = LoggerFactory.getLogger(Smb2CloseResponse.class);

    public int flags;
    public long size;
    public int attributes;
    public long lastWriteTime;

    public final byte[] data;
    public final String fileName;

    public Smb2CloseResponse(final SignedRequest config, byte[] data, String fileName) {
        super(config);
        this.data = data;
        this.fileName = fileName;
    }

    @Override
    public int getAttributes() {
        return this.attributes;
    }

    @Override
    public long getLastWriteTime() {
        return this.lastWriteTime;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public int decodeFrom(int bufIndex, byte[] buffer) throws DecodingException {
        int start = bufIndex;
        // The body is a fixed 60-byte structure: a 2-byte size at +0, flags at +2, four 8-byte
        // times from +8 to +32 (last write at +24), allocation size at +40, file size at +48 and
        // 4-byte attributes at +56.
        if (ByteEncoding.readInt2(bufIndex, buffer) != 60) {
            throw new DecodingException("Expected structureSize = 60");
        }

        this.flags = ByteEncoding.readInt2(bufIndex + 2, buffer);
        // the other timestamps and the allocation size are read but not kept
        ByteEncoding.readTime(bufIndex + 8, buffer);
        ByteEncoding.readTime(bufIndex + 16, buffer);
        this.lastWriteTime = ByteEncoding.readTime(bufIndex + 24, buffer);
        ByteEncoding.readTime(bufIndex + 32, buffer);
        ByteEncoding.readInt8(bufIndex + 40, buffer);
        this.size = ByteEncoding.readInt8(bufIndex + 48, buffer);
        this.attributes = ByteEncoding.readInt4(bufIndex + 56, buffer);
        bufIndex += 60;

        if (LOG.isDebugEnabled()) {
            LOG.debug(DeviceUtils.concat("Closed ", Hex.toHexString(0, data.length, data), " (", fileName, ")"));
        }

        // Always returns 60, the number of bytes consumed from bufIndex.
        return bufIndex - start;
    }

    @Override
    public int encodeTo(int off, byte[] dst) {
        return 0;
    }
}
