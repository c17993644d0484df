/*
 * Final AppException subtype built from a message, optionally with a cause.
 */
package unnamed;

public final class SettingsException extends AppException {
  public SettingsException(String message) {
    super(message);
  }

  public SettingsException(String message, Throwable cause) {
    super(message, cause);
  }
}
