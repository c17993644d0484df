/*
 * Stores a suspended read's result, loader, source and label, and resumes ResponseReader.read when
 * invoked.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation2 extends Continuation2 {
    public HttpResponseWrapper loader;
    public ByteSourceBuffer source;
    public Object result;
    public int label;

    public ResumeContinuation2(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption; read is re-entered with
        // this continuation and null arguments.
        this.label |= Integer.MIN_VALUE;
        return ResponseReader.read(null, null, null, null, null, this);
    }
}
