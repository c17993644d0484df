package unnamed;

import com.hierynomus.protocol.commons.EnumWithValue;

/**
 * Windows major version numbers.
 */
public enum WindowsVersion implements EnumWithValue<WindowsVersion> {

    /** Windows major version five */
    WINDOWS_MAJOR_VERSION_5(5),

    /** Windows major version six */
    WINDOWS_MAJOR_VERSION_6(6),

    /** Windows major version ten */
    WINDOWS_MAJOR_VERSION_10(10),
    ;

    private WindowsVersion(int value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        // Returns the major version given to the constructor, such as 10, not the ordinal.
        return value;
    }

    public final long value;
}
