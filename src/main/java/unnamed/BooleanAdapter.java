/*
 * Converts nullable Booleans between a token reader and writer, mapping the null token to Java
 * null.
 */
package unnamed;

import java.io.IOException;

public class BooleanAdapter extends zp8 {

    @Override
    public final Object b(i64 reader) {
        // 9 is the reader's null token
        if (reader.L0() == 9) {
            reader.H0();
            return null;
        }
        return Boolean.valueOf(reader.J0());
    }

    @Override
    public final void c(x64 writer, Object value) throws IOException {
        Boolean b = (Boolean) value;
        // A null value is written as the literal text null rather than being skipped.
        writer.F0(b == null ? "null" : b.toString());
    }
}
