/*
 * An output stream that passes every write on to the wrapped stream and then feeds the same bytes
 * into the shared ChecksumState's checksum, for the single-byte, whole-array and slice overloads
 * alike.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ChecksumOutputStream extends ForwardingOutputStream {
    public final ChecksumState state;

    public ChecksumOutputStream(ChecksumState state, OutputStream outputStream) {
        super(outputStream);
        this.state = state;
    }

    @Override
    public final void write(int singleByte) throws IOException {
        // The write comes first, so if it throws, the checksum is not updated and covers only
        // bytes that super.write accepted.
        super.write(singleByte);
        this.state.checksum.update(singleByte);
    }

    @Override
    public final void write(byte[] block) throws IOException {
        super.write(block);
        this.state.checksum.update(block);
    }

    @Override
    public final void write(byte[] block, int off, int len) throws IOException {
        super.write(block, off, len);
        this.state.checksum.update(block, off, len);
    }
}
