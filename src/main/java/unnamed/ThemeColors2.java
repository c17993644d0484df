package unnamed;

/** Display settings read while building lists. */
public final class ThemeColors2 {
    /** Whether names starting with a dot are listed. */
    public static boolean showHiddenFiles = false;

    private ThemeColors2() {
    }
}
