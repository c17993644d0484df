package unnamed;

import java.io.File;

/**
 * A search's tests of an entry: whether a local file is a folder (kind 0) and can be read (1),
 * whether a network entry is a folder (10) and is there (11).
 */
public final class IndexedTest implements FilterPredicate {
    public final int kind;

    public IndexedTest(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 0:
                return ((File) value).isDirectory();
            case 1:
                return ((File) value).canRead();
            case 10:
                return ((FileInfo2) value).isDirectory;
            default:
                // Kind 11 and any kind not listed only test for null, so they hold for any entry
                // given.
                return value != null;
        }
    }
}
