/*
 * Represents a regular file whose metadata lives in the header bytes of its NodeInfo and whose
 * contents are reached through a WriteChain over the block device. The size is a 32-bit
 * little-endian value at header bytes 28..31; getSize reads it and setLength rewrites it after
 * truncating the chain. Both write paths first grow the file through setLength when the write
 * would end past the current size, then stamp a time and hand the data to the chain. The chain is
 * built lazily, so each method that touches it calls ensureChain first. Directory queries throw,
 * and moveTo relinks the file's NodeInfo between two DirectoryNode parents.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Locale;

public final class CachedFile extends FileNode {
    public final OffsetBlockDevice device;
    public final RequestBuilder builder;
    public final Allocator allocator;
    public final NodeInfo info;
    public DirectoryNode parent;
    /**
     * Stays null until ensureChain runs, so code reading this field directly must not assume it
     * exists.
     */
    public WriteChain chain;

    public CachedFile(OffsetBlockDevice device,
                      RequestBuilder builder,
                      Allocator allocator,
                      NodeInfo info,
                      DirectoryNode parent) {
        this.device = device;
        this.builder = builder;
        this.allocator = allocator;
        this.info = info;
        this.parent = parent;
        // the chain is created lazily by ensureChain()
    }

    /*
     * Creates the write chain on first use
     */
    public final void ensureChain() {
        // Builds the chain only once, so info.nextId() is consulted only on first use.
        if (this.chain == null) {
            this.chain = new WriteChain(this.info.nextId(), device, builder, allocator);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return this.info.getName();
    }

    @Override
    public long getSize() {
        Header header = this.info.header;
        long lo, hi;
        // Masking each byte with 0xff stops sign extension, so the result ranges from 0 to
        // 4294967295; for example, bytes 0x10, 0x27, 0x00, 0x00 give 0x2710 = 10000.
        int v0 = ((int) header.bytes.get(28)) & 0xff;
        lo = ((long) v0) | ((long) ((int) (header.bytes.get(29) & 0xff)) << 8);
        hi = lo | ((long) ((int) (header.bytes.get(30) & 0xff)) << 16);
        return hi | ((long) ((int) (header.bytes.get(31) & 0xff)) << 24);
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public long getLastModified() {
        // Passes the 16-bit header fields at offsets 24 and 22, in that order.
        return EncodedTextDecoder.dosDateToMillis(
                this.info.header.readShort(24),
                this.info.header.readShort(22)
        );
    }

    @NonNull
    @Override
    public String[] list() {
        throw new UnsupportedOperationException("This is a file!");
    }

    @NonNull
    @Override
    public FileNode[] listFiles() {
        throw new UnsupportedOperationException("This is a file!");
    }

    @Nullable
    @Override
    public FileNode getChild(@NonNull String name) {
        throw new UnsupportedOperationException("This is a file!");
    }

    @Nullable
    @Override
    public FileNode getChildFile(@NonNull String name) {
        throw new UnsupportedOperationException("This is a file!");
    }

    @Override
    public void createDirectory(@NonNull String name) {
        this.parent.createChild(this.info, name);
    }

    @Override
    public void moveTo(@NonNull FileNode destination) {
        DirectoryNode oldParent = this.parent;
        DirectoryNode newParent;

        // Each failed check reports and returns before either directory is touched, so a rejected
        // move leaves the file where it was.
        if (!destination.isDirectory()) {
            Errors.reportError("destination cannot be a file!");
            return;
        }
        if (!(destination instanceof DirectoryNode)) {
            Errors.reportError("cannot move between different filesystems!");
            return;
        }
        newParent = (DirectoryNode) destination;
        // Children are keyed by the name lower-cased in the default locale, so "Readme.TXT"
        // collides with an existing "readme.txt".
        if (newParent.children.containsKey(this.info.getName().toLowerCase(Locale.getDefault()))) {
            Errors.reportWarning("item already exists in destination!");
            return;
        }

        // Both parents are opened before the detach and attach and closed after them, so each
        // directory's change is bracketed by its own begin and end.
        oldParent.beginUpdate();
        newParent.beginUpdate();
        oldParent.detach(this.info);
        newParent.attach(this.info, this.info.header);
        oldParent.endUpdate();
        newParent.endUpdate();

        // The parent is switched only after the relink, so flush and delete then act on the new
        // directory.
        this.parent = newParent;
    }

    @NonNull
    @Override
    public DirectoryNode getParent() {
        return parent;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void delete() {
        // The entry is detached and the parent's update ended before the chain is truncated to 0,
        // which releases the file's data.
        ensureChain();
        this.parent.detach(this.info);
        this.parent.endUpdate();
        this.chain.truncate(0);
    }

    @Override
    public void flush() {
        this.parent.endUpdate();
    }

    @Override
    public void write(long position, @NonNull ByteBuffer data) {
        ensureChain();
        // Example: with size 100, writing 50 bytes at position 80 gives end 130, so setLength(130)
        // grows the chain and header before the write.
        long end = data.remaining() + position;
        if (end > getSize()) {
            setLength(end);
        }
        Header header = this.info.header;
        long now = System.currentTimeMillis();
        // Stamps header offset 18, while writeAt records its time through setModified and uses
        // append instead of write.
        header.writeShort(18, EncodedTextDecoder.millisToDosDate(now));
        this.chain.write(position, data);
    }

    @Override
    public void writeAt(long offset, ByteBuffer data) {
        ensureChain();
        long end = data.remaining() + offset;
        if (end > getSize()) {
            setLength(end);
        }
        this.info.header.setModified(System.currentTimeMillis());
        this.chain.append(offset, data);
    }

    @Override
    public void setLength(long size) {
        ensureChain();
        // Only the low 32 bits are stored, so a size of 0x1_0000_0005 is recorded as 5 while the
        // chain is truncated to the full value.
        this.chain.truncate(size);
        Header header = this.info.header;

        // little-endian write of 32-bit size at [28..31]
        header.bytes.put(28, (byte) (size & 0xFF));
        header.bytes.put(29, (byte) ((size >>> 8) & 0xFF));
        header.bytes.put(30, (byte) ((size >>> 16) & 0xFF));
        header.bytes.put(31, (byte) ((size >>> 24) & 0xFF));
    }

}
