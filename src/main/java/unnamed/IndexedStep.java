package unnamed;

import java.io.File;
import java.util.Arrays;

/**
 * What a search reads of an entry: a local file's name (kind 12), type (13) and children (14), a
 * network folder entry's name (26) and type (27).
 */
public final class IndexedStep implements Mapper {
    public final int kind;

    public IndexedStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 12:
                return ((File) value).getName();
            case 13:
                return DocumentResolver.mimeTypeOf(((File) value).getName(), ((File) value).isDirectory());
            case 14:
                File[] children = ((File) value).listFiles();
                // listFiles gives null for a non-folder or a folder that can't be read; the null
                // is passed on, not an empty list.
                return children != null ? Arrays.asList(children) : null;
            case 26:
                return ((FileInfo2) value).getDisplayName();
            default:
                // Every kind not listed, not only 27, reads a network entry's type, so such a kind
                // given a File fails the cast.
                return DocumentResolver.mimeTypeOf(((FileInfo2) value).getDisplayName(), ((FileInfo2) value).isDirectory);
        }
    }
}
