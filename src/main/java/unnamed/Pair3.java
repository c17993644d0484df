/*
 * Immutable pair compared by value, with null allowed in either slot.
 */
package unnamed;

import java.util.Objects;

public final class Pair3 {
   public final Object first;
   public final Object second;

   public Pair3(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof unnamed.Pair3)) {
         return false;
      } else {
         unnamed.Pair3 other = (unnamed.Pair3) o;
         // Equality is positional: ("a","b") does not equal ("b","a").
         return Objects.equals(other.first, this.first) && Objects.equals(other.second, this.second);
      }
   }

   @Override
   public final int hashCode() {
      int firstHash;
      if (this.first == null) {
         firstHash = 0;
      } else {
         firstHash = this.first.hashCode();
      }

      int secondHash = 0;
      if (this.second != null) {
         secondHash = this.second.hashCode();
      }

      // Null slots hash as 0 and the two hashes are XORed, so ("a","b") and ("b","a") share a
      // hash, and a pair of two equal values hashes to 0.
      return firstHash ^ secondHash;
   }

   @Override
   public final String toString() {
      return "Pair{" + this.first + " " + this.second + "}";
   }
}
