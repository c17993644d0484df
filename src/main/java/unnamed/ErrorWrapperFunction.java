/*
 * Function reference whose shared INSTANCE wraps its argument in a new WrappedException4. invoke
 * casts the argument, so anything that is not a Throwable raises ClassCastException.
 */
package unnamed;

public final class ErrorWrapperFunction extends FunctionRefBase implements ListContinuation {
    public static final ErrorWrapperFunction INSTANCE = new ErrorWrapperFunction(1, WrappedException4.class, "<init>", "<init>(Ljava/lang/Throwable;)V", 0);

    public ErrorWrapperFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        return new WrappedException4((Throwable) obj);
    }
}
