/*
 * invoke never returns: it throws the throwable DeviceUtils builds from the second argument when
 * the first is null, and ClassCastException otherwise.
 */
package unnamed;

public final class ThrowingInvoker extends BaseFunction implements Function3 {

    @Override
    public final Object invoke(Object first, Object second, Object third) {
    if (first == null) {
      throw DeviceUtils.toThrowable(second);
    }
    throw new ClassCastException();
  }

    protected ThrowingInvoker() {
        super(0, null, null, null, 0);
    }
}
