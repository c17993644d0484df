package dev.seltadex.apps.anexplorer.model;

/** A root the program lists: a storage volume or a provider's root. */
public class RootInfo {
    public String rootId;
    public String title;
    public String summary;
    public String path;
    public int flags;
    public long availableBytes = -1;
    public long totalBytes = -1;

    /** Storage beyond the primary one (memory cards, USB drives) is a Pro feature on the web. */
    public static boolean isRestrictedRoot(RootInfo root) {
        return root != null && !"primary".equals(root.rootId);
    }
}
