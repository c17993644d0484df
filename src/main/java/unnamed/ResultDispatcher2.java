/*
 * Delivers a finished result to its sink, unwrapping a PayloadResult payload or WrappedResult
 * content.
 */
package unnamed;

public final class ResultDispatcher2 implements DispatchTask {
    public final ResultSink sink;
    public final ResourceSource result;

    public ResultDispatcher2(ResultSink resultSink, ResourceSource resourceSource) {
        this.sink = resultSink;
        this.result = resourceSource;
    }

    @Override
    public final void dispatch() {
        ResourceSource resourceSource = this.result;
        boolean z = resourceSource instanceof PayloadResult;
        ResultSink resultSink = this.sink;
        if (z) {
            resultSink.deliver(((PayloadResult) resourceSource).payload);
            return;
        }
        if (resourceSource instanceof WrappedResult) {
            resultSink.deliver(((WrappedResult) resourceSource).content);
            return;
        }
        // Any other result type is not delivered to the sink and goes to the unhandled path
        // instead.
        ThreadBackedThreadSupport.onUnhandled();
    }
}
