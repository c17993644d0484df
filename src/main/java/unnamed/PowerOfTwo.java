/*
 * Four byte-sized powers of two, each storing its value minus one, so EIGHT holds 7.
 */
package unnamed;

public enum PowerOfTwo {
    ONE((byte) 1),
    TWO((byte) 2),
    FOUR((byte) 4),
    EIGHT((byte) 8);

    public final byte shift;

    PowerOfTwo(byte value) {
        shift = (byte) (value - 1);
    }
}
