package unnamed;

/** Paths of documents on network storage. */
public final class NetworkPaths {
    private NetworkPaths() {
    }

    /** The path up to its last "/" (a trailing one is ignored); a path without one is its own parent. */
    public static String parentPath(String path) {
        // Examples: "/a/b/" gives "/a", "/a" gives "", and "a/" gives "a/" unchanged.
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = trimmed.lastIndexOf('/');
        return slash < 0 ? path : trimmed.substring(0, slash);
    }
}
