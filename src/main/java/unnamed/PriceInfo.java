package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The price of one product. The discount price is the higher price the product is shown as
 * reduced from: the price times the multiplier the caller gives.
 */
public final class PriceInfo {
    public final double price;

    public PriceInfo(double price) {
        this.price = price;
    }

    public String getFormattedPrice() {
        return format(price);
    }

    public String getDiscountPrice(int multiplier) {
        // Price 2.99 with multiplier 2 gives "$5.98".
        return format(price * multiplier);
    }

    private static String format(double amount) {
        // Always formatted in US dollars, whatever the device's locale.
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }
}
