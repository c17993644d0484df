package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

/**
 * Buffer that also holds a long value.
 */
public class LongHolder extends DecoderInputBuffer {
	/**
	 * A plain public field that stays 0 until it is set.
	 */
	public long value;

	public LongHolder() {
		super(1, 0);
	}
}
