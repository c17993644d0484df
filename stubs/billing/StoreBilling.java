package billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app stores' billing services (Play billing, Samsung IAP), which can't be had
 * here. It answers as a store whose user has paid for nothing: no product is owned and a purchase
 * flow ends unpaid. Only a test's own call to {@link #markPaidForTest} records a product as paid.
 */
public final class StoreBilling {

    private static final Set<String> owned = new LinkedHashSet<>();

    private StoreBilling() {
    }

    /** The products the user owns. */
    public static synchronized List<String> queryPurchases() {
        return new ArrayList<>(owned);
    }

    /** Runs the store's purchase flow for productId; here it always ends unpaid. */
    public static synchronized boolean launchPurchase(String productId) {
        // Shows no purchase screen, unlike the stores; true only after markPaidForTest.
        return owned.contains(productId);
    }

    /** For tests only: the store owns nothing again. */
    public static synchronized void resetForTest() {
        owned.clear();
    }

    /** For tests only: the store now reports productId as owned. */
    public static synchronized void markPaidForTest(String productId) {
        owned.add(productId);
    }
}
