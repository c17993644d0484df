/*
 * Adapts a WebView provider factory boundary object to the WebViewFactorySource interface. The
 * supported-features call passes straight through. The getters for the converter, the statics, a
 * web view's provider and the profile store pass the factory's untyped result to
 * CompatUtils.castToSupportInterface along with the boundary interface they need. Both start-up
 * methods wrap the config and the callbacks before handing them to the same factory startUpWebView
 * method.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebViewProviderAdapter implements WebViewFactorySource {
    public final WebViewProviderFactoryBoundaryInterface mFactory;

    public WebViewProviderAdapter(WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface) {
        this.mFactory = webViewProviderFactoryBoundaryInterface;
    }

    @Override // unnamed.WebViewFactorySource
    public final String[] getSupportedFeatures() {
        return this.mFactory.getSupportedFeatures();
    }

    @Override // unnamed.WebViewFactorySource
    public final void startUpWebView(final WebViewStartUpConfig webViewStartUpConfig, final WebViewCompat.WebViewStartUpCallback webViewStartUpCallback) {
        // Each argument goes through an InvocationHandlerWrapper. Before that, the callback is
        // adapted by StartUpCallbackAdapter and then StartUpResultCallback.
        this.mFactory.startUpWebView(new InvocationHandlerWrapper(new ConfigCallback(3, webViewStartUpConfig)), new InvocationHandlerWrapper(new StartUpResultCallback(new StartUpCallbackAdapter(webViewStartUpCallback, 1))));
    }

    @Override // unnamed.WebViewFactorySource
    public final void startUpWebViewAsync(final WebViewStartUpConfig webViewStartUpConfig, final TrackSelectionHost trackSelectionHost) {
        // The two MainThreadConsumer objects share the host and differ only in their second
        // argument, 0 or 1.
        this.mFactory.startUpWebView(new ConfigProvider(2, webViewStartUpConfig), new MainThreadConsumer(trackSelectionHost, 0), new MainThreadConsumer(trackSelectionHost, 1));
    }

    @Override // unnamed.WebViewFactorySource
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The factory returns an untyped object here, and castToSupportInterface is given the
        // target interface class to produce that type.
        return (WebkitToCompatConverterBoundaryInterface) CompatUtils.castToSupportInterface(WebkitToCompatConverterBoundaryInterface.class, this.mFactory.getWebkitToCompatConverter());
    }

    @Override // unnamed.WebViewFactorySource
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) CompatUtils.castToSupportInterface(StaticsBoundaryInterface.class, this.mFactory.getStatics());
    }

    @Override // unnamed.WebViewFactorySource
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) CompatUtils.castToSupportInterface(WebViewProviderBoundaryInterface.class, this.mFactory.createWebView(webView));
    }

    @Override // unnamed.WebViewFactorySource
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) CompatUtils.castToSupportInterface(ProfileStoreBoundaryInterface.class, this.mFactory.getProfileStore());
    }
}
