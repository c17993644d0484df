/*
 * Builds a 128-entry lookup from ASCII code to digit value. The digits '0' to '9' map to 0 to 9,
 * and letters of either case map to 10 to 35, so 'f' is 15. Every other code maps to -1.
 */
package unnamed;

import java.util.Arrays;

public abstract class HexDecodeTable {
    public static final byte[] hexValues;

    static {
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);

        for (int i = 0; i < 10; i++) {
            table[i + '0'] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            byte val = (byte) (i + 10);
            table[i + 'A'] = val;
            table[i + 'a'] = val;
        }

        hexValues = table;
    }
}
