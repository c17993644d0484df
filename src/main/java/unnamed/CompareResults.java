/*
 * Comparison step that reduces each compare call to NEGATIVE, ZERO or POSITIVE through ofSign; its
 * own sign is always 0.
 */
package unnamed;

import java.util.Comparator;

public final class CompareResults extends CompareResult {
	@Override
	public final int sign() {
		return 0;
	}

	/**
	 * Only the sign counts: -7 and -1 both give NEGATIVE, and 0 gives ZERO.
	 */
	public static CompareResult ofSign(int i) {
		if (i < 0) {
			return CompareResult.NEGATIVE;
		}
		if (i > 0) {
			return CompareResult.POSITIVE;
		}
		return CompareResult.ZERO;
	}

	@Override
	public final CompareResult compareInts(int i, int i2) {
		return ofSign(Integer.compare(i, i2));
	}

	@Override
	public final CompareResult compareWith(Object obj, Object obj2, Comparator comparator) {
		return ofSign(comparator.compare(obj, obj2));
	}

	@Override
	public final CompareResult compareBooleans(boolean z, boolean z2) {
		return ofSign(Boolean.compare(z, z2));
	}

	@Override
	public final CompareResult compareBooleansReversed(boolean z, boolean z2) {
		// The arguments are swapped, so comparing true with false yields NEGATIVE.
		return ofSign(Boolean.compare(z2, z));
	}
}
