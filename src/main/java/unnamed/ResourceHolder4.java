/*
 * Closeable wrapper holding a header, a value and a continuation. close runs whatever closeAction
 * currently holds, initially a ProviderSwitch(15), and the constructor null-checks header and
 * value through getClass.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder4 implements Closeable {

    public final Object value;
    public final HeaderName header;
    public final ListContinuation continuation;
    public Invocable closeAction;

    public ResourceHolder4(HeaderName headers, Object conduit, ListContinuation destinationValues) {
        headers.getClass();
        conduit.getClass();
        this.header = headers;
        this.value = conduit;
        this.continuation = destinationValues;
        this.closeAction = new ProviderSwitch(15);
    }

    @Override
    public final void close() {
        this.closeAction.invoke();
    }

}
