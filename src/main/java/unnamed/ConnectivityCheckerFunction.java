/*
 * Function reference of arity 1 that turns a Context into a connectivity checker. It returns a
 * ManagerConnectivityChecker backed by the application's ConnectivityManager when that service
 * exists and the network-state permission check yields 0, and FallbackConnectivityChecker.EMPTY
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityCheckerFunction extends FunctionReferenceBase implements Renderer {
   public static final ConnectivityCheckerFunction INSTANCE = new ConnectivityCheckerFunction(1, ConnectivityCheckers.class, "ConnectivityChecker", "ConnectivityChecker(Landroid/content/Context;)Lcoil3/network/ConnectivityChecker;", 1);

   public ConnectivityCheckerFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object value) {
      Context appContext = ((Context)value).getApplicationContext();
      ConnectivityManager manager = appContext.getSystemService(ConnectivityManager.class);
      if (manager != null && ly6.g(appContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
         // A constructor exception is swallowed, so every path still returns a checker.
         try {
            return new ManagerConnectivityChecker(manager);
         } catch (Exception e) {
            // Falls back to the default checker below
         }
      }

      return FallbackConnectivityChecker.EMPTY;
   }
}
