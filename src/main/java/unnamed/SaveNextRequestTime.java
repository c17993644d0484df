/*
 * Carries a next-request time in milliseconds plus a context object, and uses them according to
 * the interface called. As a database function, it writes the time to the transport_contexts row
 * for an Event's backend and priority. As a remote call, it reports the time for a RemoteRequest's
 * target. As a dispatch task, it submits a single MediaEntry with the time. Each use casts
 * transportContext to the type it needs, so the object must match the way the instance is used.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

public final class SaveNextRequestTime  implements DatabaseFunction, RemoteCall, DispatchTask {

  public final Object transportContext;
  public final long nextRequestTimeMs;

  public SaveNextRequestTime(long nextRequestTimeMs, Object transportContext) {

    this.transportContext = transportContext;
    this.nextRequestTimeMs = nextRequestTimeMs;
  }

  /**
   * Same as the other constructor; this overload only narrows the static type of the context.
   */
  public SaveNextRequestTime(long nextRequestTimeMs, Event transportContext) {
    this.nextRequestTimeMs = nextRequestTimeMs;
    this.transportContext = transportContext;
  }

  @Override
  public Object apply(
      Object db) {
    Event transportContext = (Event) this.transportContext;
    SQLiteDatabase sqDb = (SQLiteDatabase) db;
    long nextRequestMs = nextRequestTimeMs;
    ContentValues cv = new ContentValues();
    cv.put("next_request_ms", nextRequestMs);
    String backendName = transportContext.backendName;
    TransportPriority priority = transportContext.priority;
    int updated =
        sqDb.update(
            "transport_contexts",
            cv,
            "backend_name = ? and priority = ?",
            new String[] {
              backendName,
              String.valueOf(PriorityMapping.toValue(priority))
            });
    // An update that matches no row is followed by an insert of the same time plus backend name
    // and priority, so the pair ends up stored either way.
    if (updated < 1) {
      cv.put("backend_name", backendName);
      cv.put("priority", PriorityMapping.toValue(priority));
      sqDb.insert("transport_contexts", null, cv);
    }
    return null;
  }

  @Override
  public void call(RemoteMediaCallback remoteCallback, int i) throws RemoteException {
    RemoteRequest request = (RemoteRequest) this.transportContext;
    remoteCallback.notifyResult(request.target, i, nextRequestTimeMs);
  }

  @Override
  public Object execute(ResultDispatcher dispatcher, CallbackHolder listener, int equalizerEnabled) {
    return dispatcher.submit(listener, MediaEntryLists.of((MediaEntry) transportContext), 0, nextRequestTimeMs);
  }
}
