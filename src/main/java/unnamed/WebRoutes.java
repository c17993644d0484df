package unnamed;

/** The web transfer server's page paths. */
public final class WebRoutes {
    /** Folders and files under a root: /root/&lt;rootId&gt;/&lt;path&gt;. */
    public static final String filesPrefix = WebFileIndex.ROOT_PREFIX;
    /** The media player for a file: /media/root/&lt;rootId&gt;/&lt;path&gt;. */
    public static final String mediaPrefix = "/media";
    /** The Pro page. */
    public static final String appPage = "/pro";

    /**
     * Constants only. A media URL is mediaPrefix plus a files path, e.g. "/media/root/sd/a.mp4".
     */
    private WebRoutes() {
    }
}
