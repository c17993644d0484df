/*
 * Provider whose get() builds a new object on each call from the stored value and container. Kinds
 * 0 to 2 each instantiate the stored Class through InstanceFactory. Any other kind wraps the spec
 * of an HttpRequestBuilder in a new RequestFactory2.
 */
package unnamed;

public final class SwitchSupplier implements Provider2 {
    public final Container context;
    public final Object value;
    public final int kind;

    public SwitchSupplier(Object value, DefaultContainer context, int kind) {
        this.kind = kind;
        this.value = value;
        this.context = context;
    }

    @Override
    public final Object get() {
        var context = this.context;
        var value = this.value;

        return switch (this.kind) {
            case 0 -> {
                yield InstanceFactory.create((Class) value, context);
            }
            case 1 -> {
                yield InstanceFactory.create((Class) value, context);
            }
            case 2 -> {
                yield InstanceFactory.create((Class) value, context);
            }
            // Here value must be an HttpRequestBuilder, otherwise the cast throws
            // ClassCastException.
            default -> new RequestFactory2(context, (RequestSpec) ((HttpRequestBuilder) value).spec);
        };
    }
}
