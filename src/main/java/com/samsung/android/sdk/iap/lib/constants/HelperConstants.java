package com.samsung.android.sdk.iap.lib.constants;

public abstract class HelperConstants {
    public static final String HELPER_VERSION;

    static {
        final StringBuilder sb = new StringBuilder("6.3.0.");
        sb.append(String.format("%03d", Integer.valueOf(1)));
        HELPER_VERSION = sb.toString();
    }
}
