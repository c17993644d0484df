/*
 * SMB2 negotiate context types, each with the numeric value exposed through EnumWithValue. No
 * constant carries 4, so the numbering has a gap between compression and netname.
 */
package unnamed;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum Smb2NegotiateContextType implements EnumWithValue<Smb2NegotiateContextType> {
    SMB2_PREAUTH_INTEGRITY_CAPABILITIES(1L),
    SMB2_ENCRYPTION_CAPABILITIES(2L),
    SMB2_COMPRESSION_CAPABILITIES(3L),
    SMB2_NETNAME_NEGOTIATE_CONTEXT_ID(5L);

    public final long value;

    Smb2NegotiateContextType(long value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
