/*
 * Named-pipe wait transaction response that carries no parameter data: reading and writing
 * parameters both consume 0 bytes, and toString wraps the parent's description.
 */
package unnamed;

public final class NamedPipeWaitResponse extends NamedPipeTransaction {
   public NamedPipeWaitResponse(NamedPipeChannel channel) {
      super(channel);
   }

   @Override
   public final int readParameters(int offset, int length, byte[] data) {
      return 0;
   }

   @Override
   public final String toString() {
      return DeviceUtils.concat("TransWaitNamedPipeResponse[", super.toString(), "]");
   }

   @Override
   public final int writeParameters(byte[] data) {
      return 0;
   }
}
