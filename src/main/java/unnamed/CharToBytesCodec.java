/*
 * Converts a char array to bytes and reports a type string for the conversion.
 */
package unnamed;

public interface CharToBytesCodec {
    byte[] toBytes(char[] input);

    String getType();
}
