/*
 * Immutable value holding one folder's path, name, modification time, item count, thumbnail URI,
 * and a name prefix and suffix. copy builds a new instance that keeps the original's path, name,
 * prefix and suffix, and takes the other values from its arguments or from the original according
 * to a bit mask. equals compares all seven fields, and hashCode mixes only those same fields, so
 * equal instances hash alike.
 */
package unnamed;

import android.net.Uri;

public final class BucketInfo {
   public final String path;
   public final String name;
   public final long dateModified;
   public final int itemCount;
   public final Uri thumbnailUri;
   public final String prefix;
   public final String suffix;

   public BucketInfo(String path, String name, long dateModified, int itemCount, Uri thumbnailUri, String prefix, String suffix) {
      super();
      this.path = path;
      this.name = name;
      this.dateModified = dateModified;
      this.itemCount = itemCount;
      this.thumbnailUri = thumbnailUri;
      this.prefix = prefix;
      this.suffix = suffix;
   }

   // Bits of mask select which values are taken from the original instead of the arguments
   public static BucketInfo copy(BucketInfo info, long dateModified, int itemCount, Uri thumbnailUri, int mask) {
      String path = info.path;
      String name = info.name;
      // Bit 4 keeps the original dateModified and bit 0x20 keeps the original thumbnail; itemCount
      // always comes from the argument. Example: mask 0x24 with itemCount 9 keeps both original
      // values and changes only the count to 9.
      long newDateModified = (mask & 4) != 0 ? info.dateModified : dateModified;
      Uri newThumbnailUri = (mask & 0x20) != 0 ? info.thumbnailUri : thumbnailUri;
      String prefix = info.prefix;
      String suffix = info.suffix;
      return new BucketInfo(path, name, newDateModified, itemCount, newThumbnailUri, prefix, suffix);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof BucketInfo)) {
            return false;
         }

         BucketInfo info = (BucketInfo) other;
         // The object fields of this instance are dereferenced directly, so they must be non-null
         // for equals to return rather than throw.
         if (!this.path.equals(info.path) || !this.name.equals(info.name) || this.dateModified != info.dateModified || this.itemCount != info.itemCount || !this.thumbnailUri.equals(info.thumbnailUri) || !this.prefix.equals(info.prefix) || !this.suffix.equals(info.suffix)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Folds in path, name, dateModified and a fixed 0L, then itemCount, thumbnailUri and prefix,
      // and adds the suffix hash last.
      int hash = DataClassHelper.hashLong(DataClassHelper.hashLong(DataClassHelper.hashString(this.path.hashCode() * 31, 31, this.name), 31, this.dateModified), 31, 0L);
      int withCount = HashMixer.hashInt(this.itemCount, hash, 31);
      int withPrefix = DataClassHelper.hashString((this.thumbnailUri.hashCode() + withCount) * 31, 31, this.prefix);
      return this.suffix.hashCode() + withPrefix;
   }

   @Override
   public String toString() {
      // The output is labelled FolderInfo and prints a literal size=0, which is not a field.
      StringBuilder builder = (new StringBuilder()).append("FolderInfo(path=").append(this.path).append(", name=").append(this.name).append(", dateModified=").append(this.dateModified).append(", size=0, itemCount=").append(this.itemCount).append(", thumbnailUri=").append(this.thumbnailUri).append(", prefix=").append(this.prefix).append(", suffix=");
      builder.append(this.suffix).append(")");
      return builder.toString();
   }
}
