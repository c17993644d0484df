/*
 * Freezes an HTTP request builder into read-only request data, taking the method, built URL,
 * attributes and headers once at construction. Asking for the call always throws, since this data
 * has no call attached.
 */
package unnamed;

import java.util.Map;

public final class RequestData2 implements FlowCollectorScope {
    public final HttpMethod method;
    public final Url url;
    public final PluginInterface attributes;
    public final HeadersImpl headers;

    public RequestData2(HttpRequestBuilder2 httpRequestBuilder2) {
        this.method = httpRequestBuilder2.method;
        // The URL is built once here rather than on each read.
        this.url = httpRequestBuilder2.url.build();
        // The attributes object is shared with the builder, not copied.
        this.attributes = httpRequestBuilder2.attributes;
        ContextHolder contextHolder = httpRequestBuilder2.headers;
        this.headers = new HeadersImpl((Map) contextHolder.values, true);
    }

    @Override
    public final ReadOnlyHeaders getHeaders() {
        return this.headers;
    }

    @Override // unnamed.FlowCollectorScope
    public final CollectorStep getCall() {
        throw new IllegalStateException("Call is not initialized");
    }

    @Override // unnamed.FlowCollectorScope
    public final PluginInterface getAttributes() {
        return this.attributes;
    }

    @Override // unnamed.FlowCollectorScope
    public final HttpMethod getMethod() {
        return this.method;
    }

    @Override // unnamed.FlowCollectorScope
    public final Url getUrl() {
        return this.url;
    }
}
