/*
 * Abstract file-system node whose subclasses supply storage, listing, reading and writing. This
 * class derives a slash-separated path by walking parents and bases equality and hashing on that
 * path. close only flushes.
 */
package unnamed;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * Represents a generic file node that can represent a file or a directory.
 */
public abstract class FileNode implements Closeable {

    @Override
    public void close() {
        flush();
    }

    public abstract void copyTo(FileNode targetFile);

    public abstract void delete();

    public abstract void flush();

    public abstract String[] list();

    public abstract FileNode[] listFiles();

    public abstract long lastModified();

    public abstract String getName();

    public abstract FileNode resolve(String name);

    public abstract void renameTo(String name);

    public abstract FileNode create(String name);

    public abstract DirectoryNode getParent();

    public abstract void setLength(long value);

    public abstract long length();

    public abstract boolean exists();

    public abstract void read(long position, ByteBuffer buf);

    public abstract boolean isRoot();

    public abstract void write(long position, ByteBuffer buf);

    @Override
    public final boolean equals(final Object obj) {
        // Nodes compare by path alone, so separate objects for the same location are equal.
        // Because renameTo changes the path, a node must not be renamed while it is stored as a
        // hash key.
        return obj instanceof FileNode && this.getPath().equals(((FileNode) obj).getPath());
    }

    @Override
    public final int hashCode() {
        return this.getPath().hashCode();
    }

    public final String getPath() {
        // The root yields "/". A child of the root yields "/name", so no double slash appears.
        // Deeper nodes build on the parent's path recursively, so file b in directory a gives
        // "/a/b".
        if (isRoot()) return "/";

        final DirectoryNode parent = getParent();
        String retval = null;
        if (parent != null) {
            if (parent.isRoot()) {
                retval = Zip.concat("/", getName());
            } else {
                retval = Zip.concat3(parent.getPath(), "/", getName());
            }
        }
        // A non-root node without a parent gets an empty path, so all such nodes compare equal to
        // one another.
        if (retval == null) retval = "";
        return retval;
    }

    @Override
    public final String toString() {
        return getName();
    }
}
