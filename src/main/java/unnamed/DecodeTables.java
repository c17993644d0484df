/*
 * Groups lookup arrays for decoding with a fallback nl8 decoder; the arrays are stored by
 * reference, not copied.
 */
package unnamed;

public final class DecodeTables {
    public final int[] lengths;
    public final nl8[] decoders;
    public final int[] offsets;
    public final int[][][] lookup;
    public final nl8 fallback;
    public final int length;

    public DecodeTables(int[] lengths, nl8[] decoders, int[] offsets, int[][][] lookup,
                        nl8 fallback) {
        this.lengths = lengths;
        this.decoders = decoders;
        this.lookup = lookup;
        this.offsets = offsets;
        this.fallback = fallback;
        // length caches the count of lengths; a null lengths array throws NullPointerException
        // here.
        this.length = lengths.length;
    }
}
