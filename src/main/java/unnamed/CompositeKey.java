/*
 * An immutable key made of two ints and four strings. equals requires exactly the same class and
 * compares every field, using TextUtils.equals so that two null strings count as equal. hashCode
 * folds the same fields with multiplier 31 and counts a null string as 0, so equal keys hash
 * equally.
 */
package unnamed;

import android.text.TextUtils;

public final class CompositeKey {
    public final int uid;
    public final int port;
    public final String host;
    public final String path;
    public final String query;
    public final String fragment;

    public CompositeKey(int uid, int port, String host, String path, String query, String fragment) {
        this.uid = uid;
        this.port = port;
        this.host = host;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompositeKey compositeKey = (CompositeKey) o;
        return uid == compositeKey.uid
                && port == compositeKey.port
                && TextUtils.equals(host, compositeKey.host)
                && TextUtils.equals(path, compositeKey.path)
                && TextUtils.equals(query, compositeKey.query)
                && TextUtils.equals(fragment, compositeKey.fragment);
    }

    /**
     * Example: uid 1, port 80 and all strings null give (31 + 80) * 31^4 = 102510831.
     */
    @Override public final int hashCode() {
        int result = uid;
        result = 31 * result + port;
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (query != null ? query.hashCode() : 0);
        result = 31 * result + (fragment != null ? fragment.hashCode() : 0);
        return result;
    }
}
