/*
 * File share-mode flags with the distinct bit values 1, 2 and 4, so any combination can be ORed
 * into one mask. ALL_VALUES is an unmodifiable set of every constant.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum ShareFlags implements ValuedEnum {
    FILE_SHARE_READ(0x1L),
    FILE_SHARE_WRITE(0x2L),
    FILE_SHARE_DELETE(0x4L);

    public static final Set<ShareFlags> ALL_VALUES;
    public final long value;

    static {
        // Built once from EnumSet.allOf, so it always lists every constant declared above.
        ALL_VALUES = Collections.unmodifiableSet(EnumSet.allOf(ShareFlags.class));
    }

    ShareFlags(long value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
