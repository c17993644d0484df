/*
 * Plain mutable holder for two byte arrays and two long values, with no logic of its own.
 */
package unnamed;

public final class DataBlock {
   public byte[] signature;
   public byte[] payload;
   public long updatedAt;
   public long createdAt;
}
