/*
 * Eager singleton wrapping a fresh ProviderImpl in a SingletonProvider; get returns the wrapped
 * delegate, cast to ProviderImpl.
 */
package unnamed;

public final class ProviderHolder implements ValueProvider {

    public static final ProviderHolder INSTANCE;
    public final SingletonProvider provider;

    static {
        INSTANCE = new ProviderHolder();
    }

    public ProviderHolder() {
        ProviderImpl providerImpl = new ProviderImpl();
        provider = new SingletonProvider(providerImpl);
    }

    @Override
    public final Object get() {
        return (ProviderImpl) provider.delegate;
    }
}
