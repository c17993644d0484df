/*
 * SMB2 query-directory flag bits exposed through EnumWithValue; each value is a distinct power of
 * two, so RESTART_SCANS and RETURN_SINGLE_ENTRY together give 1 | 2 = 3.
 */
package unnamed;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum QueryDirectoryFlags implements EnumWithValue<QueryDirectoryFlags> {
    SMB2_RESTART_SCANS(1L),
    SMB2_RETURN_SINGLE_ENTRY(2L),
    SMB2_INDEX_SPECIFIED(4L),
    SMB2_REOPEN(16L);

    @Override
    public final long getValue() {
        return this.value;
    }
    public final long value;

    QueryDirectoryFlags(long value) {
        this.value = value;
    }
}
