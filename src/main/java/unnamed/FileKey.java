/*
 * Serves as an equality and hash key for a file, built from its absolute path plus an alternate
 * file that this constructor always leaves null.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

public final class FileKey {
   public final File file;
   public final File alternateFile;

   public FileKey(File file) {
      // Making the path absolute lets a relative path and its absolute form give equal keys.
      this.file = file.getAbsoluteFile();
      this.alternateFile = null;
   }

   @Override
   public boolean equals(Object obj) {
      // The byte-array terms compare two nulls and are always true, so equality rests on the two
      // files alone.
      return this == obj
         || obj instanceof FileKey
            && Arrays.equals((byte[])null, (byte[])null)
            && Objects.equals(this.file, ((FileKey)obj).file)
            && Objects.equals(this.alternateFile, ((FileKey)obj).alternateFile);
   }

   @Override
   public int hashCode() {
      return Objects.hash(this.file, this.alternateFile) + (Arrays.hashCode((byte[])null) + 31) * 31;
   }
}
