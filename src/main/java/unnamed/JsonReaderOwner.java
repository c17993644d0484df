package unnamed;

/**
 * The screen's listener of an update check: the screen that shows a found update (target), the
 * version code it last showed (versionCode) and whether the prompt is still wanted (showUpdates).
 */
public final class JsonReaderOwner {
    /**
     * Public, unsynchronized fields; target is held only as a plain Object.
     */
    public Object target;
    public int versionCode;
    public boolean showUpdates;
}
