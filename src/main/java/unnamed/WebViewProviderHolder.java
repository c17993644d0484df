/*
 * Resolves one ProviderFactory when the class loads and shares it through a static field. The
 * loaded provider factory is wrapped in a reflective proxy and an adapter. If its class cannot be
 * found, an IncompatibleProviderFactory is used instead, and reflection failures are passed to
 * Assertions.rethrow.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderHolder {
    public static final ProviderFactory webViewProviderFactory;

    static {
        ProviderFactory factory;
        try {
            factory = new ProviderFactoryAdapter((WebViewProviderFactoryBoundaryInterface) BoundaryReflection.createProxy(WebViewProviderFactoryBoundaryInterface.class, CodecUtils.loadProviderFactory()));
        } catch (ClassNotFoundException unused) {
            factory = new IncompatibleProviderFactory();
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            Assertions.rethrow(e);
            // null is stored only if rethrow returns normally.
            factory = null;
        }
        webViewProviderFactory = factory;
    }
}
