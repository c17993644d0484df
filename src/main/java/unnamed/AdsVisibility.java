package unnamed;

/**
 * Whether Pro is unlocked, as the purchase state holds it. Nothing here unlocks it: it stays
 * unpaid until the purchase state records a purchase.
 */
public final class AdsVisibility {
    public static volatile boolean proUnlocked;

    private AdsVisibility() {
    }

    public static boolean isProUnlocked() {
        return proUnlocked;
    }
}
