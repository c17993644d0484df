/*
 * Wraps an existing response so that its body comes from running the wrapped response through a
 * renderer. The descriptor and context come from the constructor. Child, owner, parent and
 * metadata are forwarded to the wrapped response.
 */
package unnamed;

public final class DelegatingResult extends HttpResponseWrapper {
    public final CallContext context;
    public final HttpResponseWrapper delegate;
    public final Renderer resolver;
    public final TypeDescriptor descriptor;
    public final ResponseInfo info;

    public DelegatingResult(CallContext context, HttpResponseWrapper response, Renderer renderer, TypeDescriptor descriptor) {
        this.context = context;
        this.delegate = response;
        this.resolver = renderer;
        this.descriptor = descriptor;
        // The info reference is read from the response once, here, so getInfo keeps returning it
        // even if the wrapped response would later report a different one.
        this.info = response.getInfo();
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final ByteSourceBuffer resolve() {
        // The renderer's result is cast to ByteSourceBuffer, so a renderer that returns any other
        // type fails here with a ClassCastException.
        return (ByteSourceBuffer) this.resolver.invoke(this.delegate);
    }

    @Override
    public final ChildNode getChild() {
        return this.delegate.getChild();
    }

    @Override
    public final ContextHandle getContext() {
        return context;
    }

    @Override
    public final NodeRef getOwner() {
        return this.delegate.getOwner();
    }

    @Override
    public final NodeRef getParent() {
        return this.delegate.getParent();
    }

    @Override
    public final MetaData getMeta() {
        return this.delegate.getMeta();
    }

    @Override
    public final ResponseInfo getInfo() {
        return info;
    }
}
