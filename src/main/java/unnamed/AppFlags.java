package unnamed;

/** How the program is built: a release build, whose searches leave out the files that FileFilters excludes. */
public final class AppFlags {
    /**
     * A compile-time constant, so branches taken only when it is true are left out of the build.
     */
    public static final boolean DEBUG = false;

    private AppFlags() {
    }
}
