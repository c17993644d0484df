/*
 * Three states: samples pass through, are discarded after the next sample metadata, or are being
 * discarded.
 */
package unnamed;

public enum SampleDiscardMode {

	PASS_THROUGH,
	DISCARD_AFTER_NEXT_SAMPLE_METADATA,
	DISCARDING;
}
