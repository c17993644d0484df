/*
 * Lets a value be set on the main thread or posted from any thread. Posts made before the main
 * thread runs the task collapse into one.
 */
package unnamed;

import android.os.Looper;

public class PostableLiveData extends LiveDataBase {
   @Override
   public void setValue(Object value) {
      // Must run on the main thread. version rises before the value is stored and dispatched, so
      // each set gets a new version.
      LiveDataBase.assertMainThread("setValue");
      ++version;
      this.data = value;
      this.dispatchingValue(null);
   }

   /**
    * Only a post that finds pendingData unset schedules a task. Later posts before that task runs
    * just replace pendingData, so the main thread sees the latest value. Checking and storing
    * under one lock stops two threads from both scheduling.
    */
   public final void postValue(Object value) {
      boolean postTask = false;
      Object lock = dataLock;
      synchronized(lock) {
         if(this.pendingData == LiveDataBase.NOT_SET) {
            postTask = true;
         }

         this.pendingData = value;
      }

      if(postTask) {
         AppRuntime runtime = AppRuntime.getInstance();
         PostValueRunnable task = this.postValueRunnable;
         MainLooperExecutor executor = runtime.executor;
         // The main-thread handler is created lazily, guarded by double-checked locking.
         if(executor.mainHandler == null) {
            synchronized(executor.handlerLock) {
               if(executor.mainHandler == null) {
                  executor.mainHandler = MainLooperExecutor.createAsyncHandler(Looper.getMainLooper());
               }
            }
         }

         executor.mainHandler.post(task);
      }
   }
}
