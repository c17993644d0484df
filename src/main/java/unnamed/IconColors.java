package unnamed;

/** Icon tints that don't come from resources. */
public final class IconColors {
    /** The PDF icon's red. */
    public static final int pdfColor = 0xFFE53935;

    /**
     * ARGB with full alpha, the form Android colour ints take.
     */
    private IconColors() {
    }
}
