/*
 * Represents a URL scheme by lower-case name and default port, with equality on both. Five known
 * schemes are built at class load and indexed by name in an insertion-ordered map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class UrlProtocol implements Serializable {
    /**
     * Declared before the static block, so it is already set when the block lists it; static
     * initializers run in source order.
     */
    public static final UrlProtocol HTTP = new UrlProtocol("http", 80);
    public static final LinkedHashMap BY_NAME;
    public final String name;
    public final int defaultPort;

    static {
        UrlProtocol https = new UrlProtocol("https", 443);
        UrlProtocol ws = new UrlProtocol("ws", 80);
        UrlProtocol wss = new UrlProtocol("wss", 443);
        UrlProtocol socks = new UrlProtocol("socks", 1080);
        Iterable<UrlProtocol> iterable = (Iterable) ResultUtils.toList(new UrlProtocol[]{HTTP, https, ws, wss, socks});
        int capacity = ListUtils.capacityFor(CollectionUtils.sizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator iterator = iterable.iterator();
        // Entries go in as http, https, ws, wss, socks; a repeated name would replace the earlier
        // value but keep its position.
        while (iterator.hasNext()) {
            UrlProtocol protocol = (UrlProtocol) iterator.next();
            linkedHashMap.put(protocol.name, protocol);
        }
        BY_NAME = linkedHashMap;
    }

    public UrlProtocol(String name, int defaultPort) {
        this.name = name;
        this.defaultPort = defaultPort;
        // Rejects any character that lowercasing changes, so "Http" fails at 'H' while "wss"
        // passes; if Assertions.fail returns, throw null still ends construction with a
        // NullPointerException.
        for (int i = 0; i < name.length(); i++) {
            char charAt = name.charAt(i);
            if (Character.toLowerCase(charAt) != charAt) {
                Assertions.fail("All characters should be lower case");
                throw null;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlProtocol)) {
            return false;
        }
        UrlProtocol other = (UrlProtocol) obj;
        return this.name.equals(other.name) && this.defaultPort == other.defaultPort;
    }

    @Override
    public final int hashCode() {
        // 31 times the name hash plus the port, so objects equal on both fields get equal hashes.
        return Integer.hashCode(this.defaultPort) + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("URLProtocol(name=");
        sb.append(this.name);
        sb.append(", defaultPort=");
        return StringFormatter.finish(sb, this.defaultPort, ')');
    }
}
