/*
 * Holds two shared instances: a Sentinels and a default SentinelValue.
 */
package unnamed;

public final class Sentinels {
    public static final Sentinels INSTANCE = new Sentinels();
    public static final SentinelValue DEFAULT_INSTANCE = new SentinelValue();
}
