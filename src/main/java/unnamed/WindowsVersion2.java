/*
 * Holds a Windows version as product, edition, build number and service pack, with value equality
 * over all four. hashCode uses the same four fields, so equal versions hash alike.
 */
package unnamed;

import java.util.Objects;

public final class WindowsVersion2 {
   public WindowsVersion product;
   public WindowsMinorVersion edition;
   public int build;
   public WindowsServicePack servicePack;

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null) {
         Class<?> type = o.getClass();
         // The exact runtime class must match, so a null or any other type is never equal.
         if (WindowsVersion2.class == type) {
            WindowsVersion2 other = (WindowsVersion2) o;
            // Product, edition and service pack are compared by reference, not with equals.
            if (this.build == other.build && this.product == other.product && this.edition == other.edition && this.servicePack == other.servicePack) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.product, this.edition, this.build, this.servicePack);
   }

   @Override
   public final String toString() {
      // A null product, edition or service pack prints as "null" instead of failing.
      return String.format("WindowsVersion[%s, %s, %d, %s]", this.product, this.edition, this.build, this.servicePack);
   }
}
