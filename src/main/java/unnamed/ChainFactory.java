/*
 * Adapts a three-argument callback into building a Producer. It keeps the source, sizes, flags and
 * callback it was built with, and merges them with the scope, request and emitter supplied on each
 * call into one ProducerParams. It returns the producer wrapped in a Subscriber tied to the same
 * source.
 */
package unnamed;

public final class ChainFactory implements TriFunction {
    public final Context2 source;
    public final int width;
    public final int height;
    public final int padding;
    public final int offset;
    public final int count;
    public final boolean strict;
    public final boolean cached;
    public final Producer callback;

    public ChainFactory(Context2 source, int width, int height, int padding, int offset, int count, boolean strict, boolean cached, Producer callback) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.offset = offset;
        this.count = count;
        this.strict = strict;
        this.cached = cached;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The three arguments must be a Scope, a Request and an Emitter in that order, or a
        // ClassCastException is thrown.
        Scope scope = (Scope) p1;
        Request request = (Request) p2;
        Emitter emitter = (Emitter) p3;
        // Each call builds new params and a new producer, so calls share no per-call state beyond
        // the fields set in the constructor.
        ProducerParams params = new ProducerParams(this.source, scope, this.width, this.height, this.padding, this.offset, this.count, this.strict, this.cached, request, this.callback, emitter);

        Producer producer = new Producer(params);
        return new Subscriber(producer, source);
    }
}
