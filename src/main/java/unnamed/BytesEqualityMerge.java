package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

/**
 * Used as a merge function: whatever the old value is, it returns the given bytes when equal,
 * otherwise the stored array.
 */
public final class BytesEqualityMerge implements BiFunction {
  public final byte[] data;

  public BytesEqualityMerge(byte[] data) {
    this.data = data;
  }

  @Override
  public final Object apply(Object oldValue, Object value) {
    byte[] candidate = (byte[]) value;
    byte[] clone = data;
    // if the given bytes equal the stored ones, reuse the given instance
    if (Arrays.equals(candidate, clone))
      return candidate;
    return clone;
  }
}
