package unnamed;

/** What the installer shows of a package: its label and its package name. */
public final class RenderResult {
    /**
     * Both fields are set once, in the constructor.
     */
    public final String title;
    public final String packageName;

    public RenderResult(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }
}
