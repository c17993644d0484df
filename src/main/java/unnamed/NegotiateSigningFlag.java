/*
 * Enum of SMB2 negotiate signing flags. Each constant carries the value returned by getValue: 1
 * for enabled and 2 for required, each a distinct bit.
 */
package unnamed;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum NegotiateSigningFlag implements EnumWithValue<NegotiateSigningFlag> {
    SMB2_NEGOTIATE_SIGNING_ENABLED(1L),
    SMB2_NEGOTIATE_SIGNING_REQUIRED(2L);
    
    public final long longValue;

    NegotiateSigningFlag(long longValue) {
        this.longValue = longValue;
    }

    @Override
    public final long getValue() {
        return this.longValue;
    }
}
