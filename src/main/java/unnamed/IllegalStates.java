/*
 * Throws an IllegalStateException carrying the given message and never returns normally.
 */
package unnamed;

public abstract class IllegalStates {
   public static final void throwIllegalState(String message) {
      throw new IllegalStateException(message);
   }
}
