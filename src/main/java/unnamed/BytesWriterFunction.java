/*
 * Adapts a byte array into a call to the wrapped writer's a method with a new TimeoutProvider. The
 * call passes false when mode is 0 and true for any other mode, and apply always returns null.
 */
package unnamed;

public final class BytesWriterFunction implements ValueTransformer {
    public final int mode;
    public final ads_mobile_sdk.k43 target;

    public BytesWriterFunction(ads_mobile_sdk.k43 writer, int mode) {
        this.mode = mode;
        target = writer;
    }

    @Override
    public final Object apply(Object bytes) {
        int i = mode;
        ads_mobile_sdk.k43 writer = target;
        byte[] data = (byte[]) bytes;
        // A new provider is made for each call and is never shared between calls.
        TimeoutProvider timeoutProvider = new TimeoutProvider(8);

        switch (i) {
            case 0:
                writer.a(timeoutProvider, data, false);
                return null;
            default:
                writer.a(timeoutProvider, data, true);
                return null;
        }
    }
}
