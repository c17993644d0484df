package unnamed;

/** A product offered and its price, as the billing flow keeps them. */
public final class PriceEntry {
    public final String productId;
    public final double price;

    /**
     * The price is a double, as given by the caller.
     */
    public PriceEntry(String productId, double price) {
        this.productId = productId;
        this.price = price;
    }
}
