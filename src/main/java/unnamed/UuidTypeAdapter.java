/*
 * Converts UUIDs to and from their string form: c writes uuid.toString() or null, and b maps token
 * 9 to null, otherwise parsing the read string.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

public class UuidTypeAdapter extends zp8 {
    public UuidTypeAdapter() {
    }

    @Override
    public final void c(x64 out, Object value) throws IOException {
        UUID uuid = (UUID) value;
        out.F0(uuid == null ? null : uuid.toString());
    }

    @Override
    public final Object b(i64 in) {
        // 9 is the null token
        if (in.L0() == 9) {
            in.H0();
            return null;
        }

        // An unparsable string such as "abc" is rethrown as l64, carrying the raw text and
        // in.r0().
        String raw = in.J0();
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException e) {
            throw new l64("Failed parsing '" + raw + "' as UUID; at path " + in.r0(), e);
        }
    }
}
