package unnamed;

/** A named marker object that stands for a state (none, pending, removed) where a value would be. */
public final class MarkerSymbol {
    public final String symbol;
    public final int kind;

    public MarkerSymbol(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        // Only the symbol is shown: a symbol "removed" prints as <removed>; kind is left out.
        return "<" + symbol + ">";
    }
}
