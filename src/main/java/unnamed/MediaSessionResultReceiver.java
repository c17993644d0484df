/*
 * Takes a result bundle carrying a session binder. It stores a session interface for that binder
 * and a token read from the bundle in the controller's token holder, then calls onSessionReady.
 * The controller is held weakly, so a result that arrives after it is collected is dropped. With
 * no Handler, onReceiveResult runs on the thread that delivers the result.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

public final class MediaSessionResultReceiver extends ResultReceiver {

  public final WeakReference<SessionControllerImpl> sessionRef;

  public MediaSessionResultReceiver(SessionControllerImpl session) {
    super(null);
    this.sessionRef = new WeakReference<>(session);
  }

  @Override
  public void onReceiveResult(int resultCode, Bundle resultData) {
    SessionInterface iSessionImpl;
    SessionControllerImpl session = (SessionControllerImpl) this.sessionRef.get();
    if (session == null || resultData == null) {
      return;
    }
    // All stores happen under session.lock, and each holder field is also written under the
    // holder's own lock.
    synchronized (session.lock) {
      SessionTokenHolder sessionState = session.tokenHolder;
      IBinder iSessionBinder =
          resultData.getBinder("android.support.v4.media.session.EXTRA_BINDER");
      int i = SessionStub.marker;
      // A missing binder stores a null session but still records the token and signals ready.
      if (iSessionBinder == null) {
        iSessionImpl = null;
      } else {
        IInterface iInterface =
            iSessionBinder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
        // A binder from the same process yields its local SessionInterface directly; otherwise a
        // SessionInterfaceProxy wraps the remote binder.
        if (iInterface != null && (iInterface instanceof SessionInterface)) {
          iSessionImpl = (SessionInterface) iInterface;
        } else {
          SessionInterfaceProxy iSessionImpl2 = new SessionInterfaceProxy();
          iSessionImpl2.remote = iSessionBinder;
          iSessionImpl = iSessionImpl2;
        }
      }
      synchronized (sessionState.lock) {
        sessionState.session = iSessionImpl;
      }
      SessionTokenHolder sessionState2 = session.tokenHolder;
      SessionTokenData mediaMetadata = BundleReader.readSessionToken(resultData);
      synchronized (sessionState2.lock) {
        sessionState2.extraToken = mediaMetadata;
      }
      session.onSessionReady();
    }
  }
}
