/*
 * Detects a text charset from a leading byte order mark fed one byte at a time. Each candidate
 * mark stays possible while every new byte matches it at the shared offset, and charset is set
 * once a candidate is fully matched.
 */
package com.dd.plist;

public final class ByteOrderMarkReader {
    /**
     * Row i of BOMs is the mark for Charsets[i], so both arrays must stay in the same order.
     */
    public static final int[][] BOMs = {new int[]{239, 187, 191}, new int[]{254, 255}, new int[]{255, 254}, new int[]{0, 0, 254, 255}, new int[]{255, 254, 0, 0}};
    public static final String[] Charsets = {"UTF-8", "UTF-16BE", "UTF-16LE", "UTF-32BE", "UTF-32LE"};
    public String charset;
    public int offset;
    public final boolean[] charsetPossible = {true, true, true, true, true};

    /** Feeds the next byte; returns whether it still matches any candidate BOM. */
    public final boolean readByte(int b) {
        boolean matched = false;
        for (int charsetIndex = 0; charsetIndex < 5; charsetIndex++) {
            boolean[] possible = this.charsetPossible;
            if (possible[charsetIndex]) {
                int[] bom = BOMs[charsetIndex];
                int position = this.offset;
                if (position < bom.length && bom[position] == b) {
                    if (position + 1 == bom.length) {
                        // The UTF-16LE mark is a prefix of the UTF-32LE one, so bytes 255, 254, 0,
                        // 0 first set UTF-16LE and then overwrite it with UTF-32LE on the fourth
                        // byte.
                        this.charset = Charsets[charsetIndex];
                    }
                    matched = true;
                } else {
                    possible[charsetIndex] = false;
                }
            }
        }
        // Advances even when nothing matched; charset stays null if no mark completes.
        this.offset++;
        return matched;
    }
}
