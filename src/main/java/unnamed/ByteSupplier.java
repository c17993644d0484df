/*
 * Single-method contract that yields a byte-sized value, returned as an int.
 */
package unnamed;

public interface ByteSupplier {
   int getAsByte();
}
