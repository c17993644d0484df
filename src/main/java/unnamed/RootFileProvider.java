/*
 * Looks up files through a cloud storage client, answering the root path "/" itself with a locally
 * built entry timestamped now; any other path goes to the base class lookup.
 */
package unnamed;

public final class RootFileProvider extends CloudStorageClient {
    public RootFileProvider(int i) {
        super(i);
    }

    @Override
    public final DocumentInfo3 lookupFile(String str) {
        String name = StringUtils2.lastPathSegment(str);
        boolean isDirectory = NotificationUtils.isEmptyOrDirectory(str);
        if (str.equals("/")) {
            long now = System.currentTimeMillis();
            System.currentTimeMillis();
            return new DocumentInfo3("", name, str, 0L, isDirectory, now, null, 0, null, 12288);
        }
        return super.lookupFile(str);
    }
}
