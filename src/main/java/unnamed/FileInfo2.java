package unnamed;

/** One entry of a network folder listing. */
public final class FileInfo2 {
    public final String name;
    public final String path;
    public final long size;
    public final long lastModified;
    public final boolean isDirectory;
    public final String permissions;
    /** The path serves as the id the listings are asked by. */
    public final String id;

    /** Each set bit in mask replaces the matching argument with its default. */
    public FileInfo2(String name, String path, long size, long lastModified, boolean isDirectory, String permissions, int mask) {
        // Each bit stands for one argument: 1 name, 2 path, 4 size, 8 lastModified, 16
        // isDirectory, 32 permissions. Mask 3 gives name "" and path "/".
        this.name = (mask & 1) != 0 ? "" : name;
        this.path = (mask & 2) != 0 ? "/" : path;
        this.size = (mask & 4) != 0 ? 0L : size;
        this.lastModified = (mask & 8) != 0 ? 0L : lastModified;
        this.isDirectory = (mask & 16) != 0 ? false : isDirectory;
        // A null permissions becomes "" even when its bit is clear.
        this.permissions = (mask & 32) != 0 || permissions == null ? "" : permissions;
        // The id is taken after the defaults are applied, so mask bit 2 gives the id "/".
        this.id = this.path;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // A null or empty name falls back to the last segment of the path.
        if (name != null && name.length() > 0) return name;
        // One trailing slash is dropped first: "/a/b/" gives "b". The root "/" is kept as is, so
        // its display name is "".
        String trimmed = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long lastModified() {
        return lastModified;
    }

    public boolean isDirectory() {
        return isDirectory;
    }
}
