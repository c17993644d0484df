package unnamed;

/** The colours of the current theme, set by the screen that applies it. */
public final class ThemeColors2 {

    /** The theme's primary colour; the toolbar colour of the screen last set up. */
    public static int primaryColor;

    /** Whether names starting with a dot are listed. */
    public static boolean showHiddenFiles = false;

    /** The tint of icons while coloured icons are off. */
    public static int defaultIconColor = 0xFF757575;

    /** The round backdrop behind list icons. */
    public static int iconBackgroundColor = 0x1F000000;

    /**
     * The fields are process-wide, so a change by one screen is seen by all.
     */
    private ThemeColors2() {
    }
}
