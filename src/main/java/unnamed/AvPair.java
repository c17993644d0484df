/*
 * Base for attribute-value pairs: the id is fixed at construction while value may change later,
 * and each subclass supplies writeTo for ProtoWriter output.
 */
package unnamed;

public abstract class AvPair {
   public final AvId avId;
   public Object value;

   public AvPair(AvId avId) {
      this.avId = avId;
   }

   public AvPair(AvId avId, Object value) {
      this.avId = avId;
      this.value = value;
   }

   public abstract void writeTo(ProtoWriter writer);

   @Override
   public final String toString() {
      return "AvPair{avId=" + avId.name() + ", value=" + value + "}";
   }
}
