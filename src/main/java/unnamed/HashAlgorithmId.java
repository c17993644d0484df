/*
 * Maps keys built from a digest name and three integers to numbered HashAlgorithmId entries, in a
 * read-only table filled once at class load.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HashAlgorithmId {
    /**
     * Twelve entries, four digest and size pairs each with heights 10, 16 and 20, numbered 1 to
     * 12; the wrapper makes put throw UnsupportedOperationException.
     */
    public static final Map KNOWN_PARAMS;
    public final int id;
    public final String name;

    static {
        Map map = new HashMap();
        // A lookup must pass the exact string buildKey produces, otherwise get returns null.
        map.put(buildKey("SHA-256", 32, 67, 10), new HashAlgorithmId(1, ""));
        map.put(buildKey("SHA-256", 32, 67, 16), new HashAlgorithmId(2, ""));
        map.put(buildKey("SHA-256", 32, 67, 20), new HashAlgorithmId(3, ""));
        map.put(buildKey("SHA-512", 64, 131, 10), new HashAlgorithmId(4, ""));
        map.put(buildKey("SHA-512", 64, 131, 16), new HashAlgorithmId(5, ""));
        map.put(buildKey("SHA-512", 64, 131, 20), new HashAlgorithmId(6, ""));
        map.put(buildKey("SHAKE128", 32, 67, 10), new HashAlgorithmId(7, ""));
        map.put(buildKey("SHAKE128", 32, 67, 16), new HashAlgorithmId(8, ""));
        map.put(buildKey("SHAKE128", 32, 67, 20), new HashAlgorithmId(9, ""));
        map.put(buildKey("SHAKE256", 64, 131, 10), new HashAlgorithmId(10, ""));
        map.put(buildKey("SHAKE256", 64, 131, 16), new HashAlgorithmId(11, ""));
        map.put(buildKey("SHAKE256", 64, 131, 20), new HashAlgorithmId(12, ""));
        KNOWN_PARAMS = Collections.unmodifiableMap(map);
    }

    public HashAlgorithmId(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * For SHA-256, 32, 67 and 10 the builder holds SHA-256-32-16-67 before
     * StringFormat.joinAndBuild finishes it with the height and a dash.
     */
    public static String buildKey(String digest, int digestSize, int length, int height) {
        StringBuilder sb = new StringBuilder(digest);
        sb.append("-");
        sb.append(digestSize);
        // The 16 is fixed text and is not taken from any argument.
        sb.append("-16-");
        sb.append(length);
        return StringFormat.joinAndBuild(height, "-", sb);
    }

    @Override
    public final String toString() {
        // Every table entry is built with the same name, so this text does not tell entries apart;
        // compare id instead.
        return name;
    }
}
