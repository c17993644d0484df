package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * A timeout callback that closes a {@link Socket}.
 */
public final class TimeoutSocketCloser extends AsyncTimeoutBase {
  public final Socket socket;

  public TimeoutSocketCloser(Socket s) {
    this.socket = s;
  }

  @Override
  public final void onTimeout() {
    try {
      socket.close();
    } catch (Exception e) {
      SocketSupport.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      if (SocketSupport.isIgnorableError(e)) {
        SocketSupport.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }

  /**
   * Create a new timeout exception with the specified cause.
   *
   * @param cause the cause of the exception, may be {@code null}.
   * @return the new exception.
   */
  public final IOException newTimeoutException(IOException cause) {
    SocketTimeoutException e = new SocketTimeoutException("timeout");
    if (cause != null) {
      e.initCause(cause);
    }
    return e;
  }
}
