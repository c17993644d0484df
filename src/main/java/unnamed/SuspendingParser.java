/*
 * A continuation frame for BodyParsers.parseBody that keeps its request, headers, length, source,
 * fetcher, parts and charset across suspension. On resumption it hands itself back to parseBody,
 * and label records where to continue.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class SuspendingParser extends Continuation2 {

    public ContentRequest request;
    public List headers;
    public Long contentLength;
    public BodySource source;
    public ContentFetcher fetcher;
    public List parts;
    public Charset charset;
    public Object result;
    public int label;

    // Stores the resume value, marks the call as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BodyParsers.parseBody(null, null, null, null, null, null, null, this);
    }

    public SuspendingParser(Continuation v3) {
        super(v3);
    }
}
