package unnamed;

import java.util.List;

/** A search's query arguments: the name to look for, the MIME types and the size and date filters. */
public final class SearchQuery {
    public final String displayName;
    public final String[] mimeTypes;
    public final List predicates;

    public SearchQuery(String displayName, String[] mimeTypes, List predicates) {
        this.displayName = displayName;
        this.mimeTypes = mimeTypes;
        this.predicates = predicates;
    }
}
