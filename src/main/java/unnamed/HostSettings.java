package unnamed;

/** The ADB host the installer sent to last, offered again the next time. */
public final class HostSettings {
    /**
     * A static field: the value lasts only as long as the process.
     */
    public static String lastHost = "";

    private HostSettings() {
    }
}
