/*
 * Static one-line wrappers over Android platform calls: building package-info flags, casting an
 * object to a back-invocation callback, registering such a callback, and reading a Bundle's saved
 * super state.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatHelper {
   public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
      return PackageManager.PackageInfoFlags.of(128L);
   }

   public static OnBackInvokedCallback toBackCallback(Object callback) {
      // Throws ClassCastException if the object is not an OnBackInvokedCallback.
      return (OnBackInvokedCallback)callback;
   }

   public static Object getSuperState(Bundle bundle) {
      return bundle.getParcelable("superState", Parcelable.class);
   }

   public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter receiver) {
      dispatcher.registerOnBackInvokedCallback(1000000, receiver);
   }
}
