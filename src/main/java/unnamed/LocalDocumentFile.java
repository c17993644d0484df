/*
 * Backs the ContentUriFile abstraction with a plain java.io.File, answering queries by delegating
 * to that file and wrapping each child in a new LocalDocumentFile that shares the same Context.
 * listFiles is the base for getChild, while findFile and createChild build paths under the wrapped
 * file and create them on disk. renameTo replaces the wrapped file, so later calls follow the
 * renamed path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class LocalDocumentFile extends ContentUriFile {
   public File file;

   public LocalDocumentFile(Context context, File file) {
      super(context, file);
      this.file = file;
   }

   @Override
   public final boolean isFile() {
      return this.file.isFile();
   }

   @Override
   public final ArrayList listFiles() {
      // File.listFiles returns null when the path is not a readable directory; that maps to an
      // empty list here and to 0 in getChildCount.
      File[] entries = this.file.listFiles();
      if (entries != null) {
         ArrayList result = new ArrayList();
         int count = entries.length;

         for(int index = 0; index < count; ++index) {
            File entry = entries[index];
            // These getClass() calls serve as null checks and throw NullPointerException on null.
            entry.getClass();
            Context ownerContext = this.context;
            ownerContext.getClass();
            result.add(new LocalDocumentFile(ownerContext, entry));
         }

         return result;
      } else {
         return new ArrayList();
      }
   }

   @Override
   public final boolean renameTo(String newName) {
      // The new name stays in the same parent directory, and the field changes only after the
      // rename succeeds.
      File target = new File(this.file.getParentFile(), newName);
      if (this.file.renameTo(target)) {
         this.file = target;
         return true;
      }

      return false;
   }

   @Override
   public final boolean isDirectory() {
      return this.file.isDirectory();
   }

   @Override
   public final long length() {
      return this.file.length();
   }

   @Override
   public final boolean canRead() {
      return this.file.canRead();
   }

   @Override
   public final boolean canWrite() {
      return this.file.canWrite();
   }

   @Override
   public final int getChildCount() {
      File[] entries = this.file.listFiles();
      int count;
      if (entries != null) {
         count = entries.length;
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public final ContentUriFile findFile(String name) {
      name.getClass();
      File directory = new File(this.file, name);
      // Returns an existing directory or creates one; null results when the path is a
      // non-directory or mkdir fails.
      if (directory.isDirectory() || directory.mkdir()) {
         Context ownerContext = this.context;
         ownerContext.getClass();
         return new LocalDocumentFile(ownerContext, directory);
      } else {
         return null;
      }
   }

   @Override
   public final ContentUriFile createChild(String displayName, String requestedName) {
      // displayName is used as a MIME type: if requestedName has no extension, the mapped one is
      // appended, e.g. notes with text/plain becomes notes.txt, while unknown types leave the name
      // unchanged.
      displayName.getClass();
      requestedName.getClass();
      String extension = ResultUtils.getExtension(requestedName);
      String fileName = requestedName;
      if (TextUtils.isEmpty(extension)) {
         String typeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(displayName);
         if (typeExtension != null) fileName = requestedName + "." + typeExtension;
      }

      File child = new File(this.file, fileName);

      try {
         // createNewFile returns false when the file already exists, which also yields null.
         if (child.createNewFile()) {
            Context ownerContext = this.context;
            ownerContext.getClass();
            return new LocalDocumentFile(ownerContext, child);
         }
      } catch (Exception e) {
         // Creation failures are reported as null
      }

      return null;
   }

   public final boolean delete() {
      boolean cleared;
      if (this.file.isDirectory()) {
         // A directory counts as cleared if recursive deletion succeeds or nothing remains; the
         // final check then deletes any leftover path or accepts that it is gone.
         cleared = kotlin.io.FilesKt.deleteRecursively(this.file) || !this.file.exists();
      } else {
         cleared = true;
      }

      return cleared && (!this.file.exists() || this.file.delete());
   }

   @Override
   public final boolean hasChildren() {
      return this.file.exists();
   }

   @Override
   public final ContentUriFile getChild(String name) {
      name.getClass();
      Iterator iterator = this.listFiles().iterator();

      Object found;
      while(true) {
         if (iterator.hasNext()) {
            found = iterator.next();
            ContentUriFile candidate = (ContentUriFile)found;
            // Entries with empty names are skipped; the first entry whose name matches is
            // returned, or null once the scan ends.
            if (candidate.getName().length() <= 0 || !StringUtils.equals(candidate.getName(), name, false)) {
               continue;
            }
         } else {
            found = null;
         }

         return (ContentUriFile)found;
      }
   }

   @Override
   public final String getExtension() {
      return kotlin.io.FilesKt.getExtension(this.file);
   }
}
