package unnamed;

/** Document uri helpers and the marker that stands for a null value. */
public final class DocumentUriBuilder {
    /** Stored where a value is null, so that null can be told from no value. */
    public static final MarkerSymbol NULL_VALUE = new MarkerSymbol("NULL", 1);

    private DocumentUriBuilder() {
    }
}
