/*
 * Single-method interface returning a byte array built from two ints and a byte array.
 */
package unnamed;

public interface ByteSlicer {
    byte[] slice(int i, int j, byte[] bytes);
}
