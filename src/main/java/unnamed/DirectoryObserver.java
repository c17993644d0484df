/*
 * Watches one directory for events in the mask 4044 on behalf of a storage provider. On a matching
 * event, it tells each registered cursor that its data changed and notifies the content resolver
 * at the stored URI. It then passes the changed file's full path, or an empty string when none is
 * known, to a change notifier. Listeners are kept in a copy-on-write list, so the notify loop
 * iterates over a snapshot and is not disturbed by concurrent additions or removals.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.FileObserver;
import android.text.TextUtils;

import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DirectoryObserver extends FileObserver {
   public final File directory;
   public final CopyOnWriteArrayList listeners;
   public final Uri notifyUri;
   public final ContentResolver resolver;
   public final ExternalStorageProvider provider;

   public DirectoryObserver(ExternalStorageProvider provider, File directory, ContentResolver resolver, Uri notifyUri) {
      super(directory.getAbsolutePath(), 4044);
      this.provider = provider;
      this.directory = directory;
      this.resolver = resolver;
      this.notifyUri = notifyUri;
      this.listeners = new CopyOnWriteArrayList();
   }

   @Override
   public final void onEvent(int event, String path) {
      // Events with no bit of the 4044 mask set are ignored entirely.
      if((event & 4044) != 0) {
         Iterator iterator = this.listeners.iterator();
         String changedPath = "";

         while(iterator.hasNext()) {
            ((DocumentsCursor2)iterator.next()).notifyChanged();
         }

         // The false argument tells the resolver not to request a network sync for this change.
         this.resolver.notifyChange(this.notifyUri, null, false);
         Context context = this.provider.getContext();
         File directory = this.directory;
         // The reported path is relative to the watched directory; a null or empty path leaves
         // changedPath as the empty string.
         if(directory != null && !TextUtils.isEmpty(path)) {
            changedPath = (new File(directory, path)).getPath();
         }

         FileChangeNotifier.notifyChange(context, changedPath);
      }

   }

   @Override
   public final String toString() {
      // The ref count reports how many listeners are currently attached.
      return "DirectoryObserver{file=" + this.directory.getAbsolutePath() + ", ref=" + this.listeners.size() + "}";
   }
}
