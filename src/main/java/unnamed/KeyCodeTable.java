/*
 * Holds one static int-to-int table, filled once when the class initializes. The table has 59 keys
 * and 59 values, all distinct, so no entry replaces another and each value belongs to exactly one
 * key.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class KeyCodeTable {
    public static final SparseIntArray  keyCodes;

    static {
        // The keys are appended out of ascending order. SparseIntArray.append falls back to a
        // sorted insert in that case, so the table still ends up ordered by key.
        keyCodes = new SparseIntArray();
        keyCodes.append(98,  64);
        keyCodes.append(75,  65);
        keyCodes.append(84,  8);
        keyCodes.append(85,  9);
        keyCodes.append(87,  10);
        keyCodes.append(88,  11);
        keyCodes.append(94,  12);
        keyCodes.append(93,  13);
        keyCodes.append(65,  14);
        keyCodes.append(64,  15);
        keyCodes.append(60,  16);
        keyCodes.append(62,  52);
        keyCodes.append(61,  53);
        keyCodes.append(66,  2);
        keyCodes.append(68,  3);
        keyCodes.append(67,  4);
        keyCodes.append(103, 49);
        keyCodes.append(104, 50);
        keyCodes.append(72,  5);
        keyCodes.append(73,  6);
        keyCodes.append(74,  7);
        keyCodes.append(55,  67);
        // No value in the table is 0, so when SparseIntArray.get returns its default of 0, the key
        // is absent. Key 0 itself maps to 1.
        keyCodes.append(0,   1);
        keyCodes.append(89,  17);
        keyCodes.append(90,  18);
        keyCodes.append(71,  19);
        keyCodes.append(70,  20);
        keyCodes.append(108, 21);
        keyCodes.append(111, 22);
        keyCodes.append(109, 23);
        keyCodes.append(106, 24);
        keyCodes.append(110, 25);
        keyCodes.append(107, 26);
        keyCodes.append(105, 55);
        keyCodes.append(112, 54);
        keyCodes.append(80,  29);
        keyCodes.append(95,  30);
        keyCodes.append(69,  44);
        keyCodes.append(82,  45);
        keyCodes.append(97,  46);
        keyCodes.append(81,  47);
        keyCodes.append(96,  48);
        keyCodes.append(58,  27);
        keyCodes.append(57,  28);
        keyCodes.append(99,  31);
        keyCodes.append(76,  32);
        keyCodes.append(101, 33);
        keyCodes.append(100, 34);
        keyCodes.append(102, 35);
        keyCodes.append(78,  36);
        keyCodes.append(77,  37);
        keyCodes.append(79,  38);
        keyCodes.append(83,  39);
        keyCodes.append(92,  40);
        keyCodes.append(86,  41);
        keyCodes.append(63,  42);
        keyCodes.append(59,  43);
        keyCodes.append(91,  51);
        keyCodes.append(114, 66);
    }
}
