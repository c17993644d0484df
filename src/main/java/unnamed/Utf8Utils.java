/*
 * Selects a UTF-8 codec when the class loads: variant 1 when unsafe array and memory access are
 * available and the platform is not restricted, otherwise 0. encodedLength counts the UTF-8 bytes
 * a string needs and rejects unpaired surrogates.
 */
package unnamed;

public abstract class Utf8Utils {
	public static final Utf8Codec processor;

	static {
		Utf8Codec selected;
		if (UnsafeSupport.hasArrayAccess && UnsafeSupport.hasMemoryAccess && !PlatformCheck.isRestricted()) {
			selected = new Utf8CodecImpl(1);
		} else {
			selected = new Utf8CodecImpl(0);
		}
		processor = selected;
	}

	public static int encodedLength(String sequence) {
		long length;
		int i;
		int utf16Length = sequence.length();
		// Skips the ASCII prefix, where each char costs one byte, so the count starts at the
		// UTF-16 length.
		for (i = 0; i < utf16Length && sequence.charAt(i) < 128; i++) {
		}
		int utf8Length = utf16Length;
		while (i < utf16Length) {
			char c = sequence.charAt(i);
			if (c < 2048) {
				// (127 - c) >>> 31 is 1 for c of 128 or more, otherwise 0. For c = 200 this adds
				// 1, for 2 bytes in all.
				utf8Length += (127 - c) >>> 31;
				i++;
			} else {
				int sequenceLength = sequence.length();
				int j = 0;
				while (i < sequenceLength) {
					char c2 = sequence.charAt(i);
					if (c2 < 2048) {
						j += (127 - c2) >>> 31;
					} else {
						// From the first char at 2048 or above, this loop handles the rest of the
						// string. Such chars add 2, for 3 bytes, and a surrogate pair adds 2 for
						// the high half and skips the low half, for 4 bytes over two chars.
						j += 2;
						if (55296 <= c2 && c2 <= 57343) {
							// An unpaired surrogate makes codePointAt return the surrogate itself,
							// below 65536, and the exception reports its index.
							if (Character.codePointAt(sequence, i) < 65536) {
								throw new InvalidSurrogateException(i, sequenceLength);
							}
							i++;
						}
					}
					i++;
				}
				utf8Length += j;
				break;
			}
		}
		if (utf8Length >= utf16Length) {
			return utf8Length;
		}
		// The encoded length overflowed the int range.
		length = utf8Length;
		// Adding 2^32 reverses one wrap, so the true byte count is passed to Failures.overflow.
		length += 4294967296L;
		Failures.overflow(length);
		return 0;
	}
}
