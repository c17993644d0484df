/*
 * Callback interface whose methods all have empty default bodies, so an implementer overrides only
 * the events it needs. Every method except onStart takes the session id first and may throw
 * RemoteException; the rest carry connection, error, request, command, configuration, update or
 * progress data for that session.
 */
package unnamed;

import android.os.RemoteException;

public interface EventListener {
   default void onStart() {
   }

   default void onBind(int sessionId, ConnectionInfo info) throws RemoteException {
   }

   default void onUnbind(int sessionId, ErrorResult errorResult) throws RemoteException {
   }

   default void onAttach(int sessionId, int event, AdRequestInfo requestInfo, String error) throws RemoteException {
   }

   default void onDetach(int sessionId, int event, AdRequestInfo requestInfo, String error) throws RemoteException {
   }

   default void onStatus(int sessionId) throws RemoteException {
   }

   default void onData(int sessionId, SessionCommand command) throws RemoteException {
   }

   default void onError(int sessionId, LoadResult loadResult) throws RemoteException {
   }

   default void onConfigure(int sessionId, ConfigInfo config, ConnectionInfo info, boolean adsLoaded, boolean enabled) throws RemoteException {
   }

   default void onUpdate(int sessionId, UpdateInfo update, boolean adChoicesEnabled, boolean userTestingEnabled, int stateId) throws RemoteException {
   }

   default void onProgress(int sessionId, int progress, int seekableEnd) throws RemoteException {
   }
}
