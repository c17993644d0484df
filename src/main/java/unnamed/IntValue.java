/*
 * Passes an int straight to the CloudStorageClient constructor.
 */
package unnamed;

public final class IntValue extends CloudStorageClient {
   public IntValue(int val) {
      super(val);
   }
}
