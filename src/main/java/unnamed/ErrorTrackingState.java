/*
 * Adds to Lifecycle abstract operations for pausing and resuming, cancellation, deadlines and
 * timeouts, status, error codes and stored exceptions, reset, and elapsed time.
 */
package unnamed;

public interface ErrorTrackingState extends Lifecycle {
   void pause();

   void resume();

   boolean isCancelled();

   void cancel();

   void setDeadline(Long value);

   Long getDeadline();

   boolean isDone();

   boolean isClosed();

   void setTimeout(long timeout);

   int getStatus();

   int getErrorCode();

   Exception getError();

   void setError(Exception error);

   void reset();

   long getElapsed();
}
