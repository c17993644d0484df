/*
 * Exception that only passes its message to BaseException.
 */
package unnamed;

public final class ValidationException3 extends BaseException {
  public ValidationException3(String str) {
    super(str);
  }
}
