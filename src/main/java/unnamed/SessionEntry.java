/*
 * Holds a session key, its retry count and its callback in final fields set once at construction.
 */
package unnamed;

public final class SessionEntry {
  public final SessionKey session;
  public final int retryCount;
  public final SessionCallback handler;

  public SessionEntry(SessionKey session, int retryCount, SessionCallback handler) {
    this.session = session;
    this.retryCount = retryCount;
    this.handler = handler;
  }
}
