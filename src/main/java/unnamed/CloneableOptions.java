/*
 * Holds a level, escape style, padding flag and charset. They start as level 1, EscapeStyle.base,
 * padding on and CharsetDefaults.DEFAULT, and clone() copies them.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CloneableOptions implements Cloneable {
    public int level;
    public EscapeStyle mode;
    public boolean padding;
    public Charset encoding;

    {
        mode = EscapeStyle.base;
        encoding = CharsetDefaults.DEFAULT;
        padding = true;
        level = 1;
    }

    @Override
    public final CloneableOptions clone() {
        try {
            CloneableOptions copy = (CloneableOptions) super.clone();
            // The field-by-field copy from super.clone is kept, but the charset and style are
            // looked up again by name; for an enum, valueOf yields the same constant.
            copy.encoding = Charset.forName((String) encoding.name());
            copy.mode = EscapeStyle.valueOf((String) mode.name());
            return copy;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            Assertions.rethrow(cloneNotSupportedException);
        }
        return null;
    }
}
