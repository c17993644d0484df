// Stand-in for the remote configuration service, which can't be had here: no remote values are
// fetched, so every key reads as the default its caller gives.
package unnamed;

public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static int getInt(int defaultValue, String key) {
        return defaultValue;
    }
}
