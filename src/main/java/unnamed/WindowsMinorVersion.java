/*
 * Assigns the four minor version constants the numbers 0 to 3, widened to long and returned by
 * getValue for the EnumWithValue interface of the hierynomus protocol library.
 */
package unnamed;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum WindowsMinorVersion implements EnumWithValue<WindowsMinorVersion> {
    WINDOWS_MINOR_VERSION_0(0),
    WINDOWS_MINOR_VERSION_1(1),
    WINDOWS_MINOR_VERSION_2(2),
    WINDOWS_MINOR_VERSION_3(3);

    public final long value;

    WindowsMinorVersion(int value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return value;
    }
}
