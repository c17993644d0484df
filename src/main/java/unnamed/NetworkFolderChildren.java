package unnamed;

/**
 * The network search's children of a folder entry, as its client lists them: kind 28 of
 * SwitchingDelegate, which stays out of the build (its other kinds need absent types).
 */
public final class NetworkFolderChildren implements Mapper {
    public final NetworkClient client;

    public NetworkFolderChildren(NetworkClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object folder) {
        // The folder must be a FileInfo2 whose id is a server path; another type throws
        // ClassCastException.
        return client.listFiles(((FileInfo2) folder).id);
    }
}
