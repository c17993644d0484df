/*
 * Immutable holder for a single HeldValue.
 */
package unnamed;

public final class ValueHolder3 {
   public final HeldValue value;

   public ValueHolder3(ValueOwner owner, HeldValue value) {
      this.value = value;
   }
}
