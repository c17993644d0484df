/*
 * Wraps one path on a virtual file system as a source whose buffered stream is opened lazily and
 * closed together with an optional extra resource. The closed flag and the cached stream are read
 * and written only under one lock object, so getPath and getBufferedSource throw
 * IllegalStateException once close has run. The first getBufferedSource call opens and buffers the
 * path, and every later call returns that same stream.
 */
package unnamed;

public final class FileSource implements SourceProvider {
    public final PathSource path;
    public final VirtualFileSystem fileSystem;
    public final String name;
    public final AutoCloseable closeable;
    /**
     * Set by close and never cleared; checked under the lock before the path or stream is handed
     * out.
     */
    public boolean isClosed;
    public final Object lock;
    /**
     * Null until the first getBufferedSource call; every later caller shares this one instance.
     */
    public BufferedInputImpl cachedSource;

    public FileSource(PathSource path, VirtualFileSystem fileSystem, String name, AutoCloseable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.name = name;
        this.closeable = closeable;
        this.lock = new Object();
    }

    @Override
    public final SourceMetadata getMetadata() {
        return null;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // The flag is set before the resources are closed, so a thread that takes the lock
            // afterwards cannot open a new stream.
            this.isClosed = true;
            BufferedInputImpl source = this.cachedSource;
            if (source != null) {
                try {
                    source.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                }
            }
            AutoCloseable autoCloseable = this.closeable;
            if (autoCloseable != null) {
                try {
                    SharedUtils.close(autoCloseable);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final VirtualFileSystem getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public final PathSource getPath() {
        PathSource pathSource;
        synchronized (this.lock) {
            if (this.isClosed) {
                throw new IllegalStateException("closed");
            }
            pathSource = this.path;
        }
        return pathSource;
    }

    @Override
    public final BufferedInput getBufferedSource() {
        BufferedInputImpl bufferedSource;
        synchronized (this.lock) {
            if (this.isClosed) {
                throw new IllegalStateException("closed");
            }
            bufferedSource = this.cachedSource;
            // The stream is created inside the lock, so two concurrent first calls cannot open the
            // path twice.
            if (bufferedSource == null) {
                VirtualFileSystem fileSystem = this.fileSystem;
                bufferedSource = Buffering.buffer(fileSystem.source(this.path));
                this.cachedSource = bufferedSource;
            }
        }
        return bufferedSource;
    }
}
