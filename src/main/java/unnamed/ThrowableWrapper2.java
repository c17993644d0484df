/*
 * Wraps a Throwable as a WrappedException3 by passing it to the parent constructor.
 */
package unnamed;

public final class ThrowableWrapper2 extends WrappedException3 {
  public ThrowableWrapper2(Throwable e) {
    super(e);
  }
}
