/*
 * Output stream that writes into a FileNode at a running position starting from zero, with each
 * write advancing that position by its byte count. On close, the node is truncated to the position
 * and then closed, so any old content past the last byte written is removed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class UsbFileOutputStream extends OutputStream {
    public final FileNode file;
    public long position;

    public UsbFileOutputStream(FileNode fileNode) {
        this(fileNode, 0);
    }

    /**
     * A directory node triggers Assertions.fail before the file field is set.
     */
    public UsbFileOutputStream(FileNode fileNode, int flags) {
        super();
        if (fileNode.isDirectory()) {
            Assertions.fail("UsbFileOutputStream cannot be created on directory!");
        }
        file = fileNode;
    }

    @Override public final void close() throws IOException {
        long currentPos = this.position;
        FileNode node = this.file;
        // Truncation must come before close. An overwritten longer file ends at exactly the number
        // of bytes written.
        node.truncate(currentPos);
        node.close();
    }

    @Override public final void flush() { file.flush(); }

    @Override public final void write(int value) {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{(byte)value});
        buffer.getClass();
        file.writeAt(position, buffer);
        ++this.position;
    }

    @Override public final void write(byte[] data) {
        data.getClass();
        ByteBuffer wrapped = ByteBuffer.wrap(data);
        wrapped.getClass();
        file.writeAt(position, wrapped);
        this.position += data.length;
    }

    @Override public final void write(byte[] data, int offset, int length) {
        data.getClass();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        Buffer plainBuffer = buffer;
        // Position and limit narrow the wrapped array to the requested slice, so writeAt sees only
        // those bytes. With offset 2 and length 3, bytes 2 to 4 are written and the position
        // advances by 3.
        plainBuffer.position(offset);
        plainBuffer.limit(offset + length);
        FileNode node = this.file;
        node.writeAt(this.position, buffer);
        this.position += length;
    }
}
