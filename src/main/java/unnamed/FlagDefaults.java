/*
 * Builds, once at class load, a map entry description with string keys and message values, using
 * FlagValue's default instance as the default value.
 */
package unnamed;

import org.chromium.net.httpflags.FlagValue;

public abstract class FlagDefaults {
    public static final MapEntrySpec defaultFlag;

    static {
        StringFieldKind keyKind = FieldKind.STRING;
        MessageFieldKind valueKind = FieldKind.MESSAGE;
        FlagValue defaultInstance = FlagValue.getDefaultInstance();
        defaultFlag = new MapEntrySpec(keyKind, valueKind, defaultInstance);
    }
}
