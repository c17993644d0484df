package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.Locale;

/** Small helpers for text and resources. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The parts joined by the separator. */
    public static String join(String separator, String... parts) {
        // A null part appears as "null".
        return String.join(separator, parts);
    }

    /** The prefix followed by the value's text. */
    public static String prefixed(Object value, String prefix) {
        // A null value gives "null" after the prefix.
        return prefix + value;
    }

    public static void closeAutoCloseable(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    public static String concatClass(Class<?> type, String prefix) {
        // The class gives its toString: "x" with String.class gives "xclass java.lang.String".
        return prefix + type;
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }

    public static String concatPair(int first, int second, String prefix, String middle) {
        // "a", 1, "-" and 2 give "a1-2".
        return prefix + first + middle + second;
    }

    public static String concatTriple(int first, int second, String prefix, String middle, String suffix) {
        // "[", 1, ",", 2 and "]" give "[1,2]".
        return prefix + first + middle + second + suffix;
    }

    public static void closeResource(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    /** No Google Play services on the device. */
    public static boolean hasNoPlayServices() {
        try {
            // Only whether the package is installed is checked; its version is not read.
            DocumentsApplication.getAppContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** No app opens web pages. */
    public static boolean hasNoBrowser() {
        // Any app that takes an https link counts as a browser.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        return view.resolveActivity(DocumentsApplication.getAppContext().getPackageManager()) == null;
    }

    /** The settings ask for sign-in pages inside the app. */
    public static boolean isWebAuthForced() {
        return FeatureFlags.getBoolean("force_web_auth", false);
    }

    /** The device's country is one where the store's sign-in is not offered. */
    public static boolean isRegionRestricted() {
        // The country is the default locale's, such as "DE", not the network's or the SIM's.
        return RestrictedRegions.codes.contains(Locale.getDefault().getCountry());
    }

    /** Sign-in pages open inside the app: forced by the settings, or with no browser to open them. */
    public static boolean prefersWebViewAuth() {
        // The flag is read first; the browser lookup runs only when the flag is off.
        return isWebAuthForced() || hasNoBrowser();
    }
}
