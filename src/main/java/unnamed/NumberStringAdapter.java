/*
 * Converts numbers through a token reader and writer. Reading skips a kind-9 token as null,
 * otherwise takes E0's value; writing emits toString or c0 for null.
 */
package unnamed;

import java.io.IOException;

public class NumberStringAdapter extends zp8 {
  @Override
  public final Object b(i64 in) {
    if (in.L0() == 9) {
      in.H0();
      return null;
    }
    return in.E0();
  }

  @Override public final void c(x64 out, Object value) throws IOException {
    Number number = (Number) value;
    if (number == null) {
      out.c0();
      return;
    }
    out.F0(number.toString());
  }
}
