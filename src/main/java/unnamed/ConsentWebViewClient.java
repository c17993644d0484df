package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;
import java.util.Objects;

/**
 * Kind and delegate must match: a mismatched pair compiles but throws ClassCastException at the
 * first callback that casts the delegate.
 */
public final class ConsentWebViewClient extends WebViewClient {
   /**
    * Values 0 to 3 are handled; most callbacks send any other value to the base class, but the
    * request-based shouldOverrideUrlLoading treats every value besides 0, 1 and 2 like 3.
    */
   public final int kind;
   public final Object delegate;

   /**
    * The only constructor that can set kinds 0 and 1; nothing checks here that obj suits the kind.
    */
   public ConsentWebViewClient(int i, Object obj) {
      this.kind = i;
      this.delegate = obj;
   }

   public ConsentWebViewClient(WebViewClient webViewClient) {
      this.kind = 2;
      this.delegate = webViewClient;
   }

   public ConsentWebViewClient(JsWebView jsWebView) {
      this.kind = 3;
      // Rejects a null JsWebView now instead of at the first consent callback.
      Objects.requireNonNull(jsWebView);
      this.delegate = jsWebView;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      int i = this.kind;
      boolean z = true;
      boolean z2 = false;
      Object obj = this.delegate;
      switch (i) {
         // Kind 0: the getClass calls throw NullPointerException on a null view, request or URL;
         // otherwise false lets the WebView load the URL itself.
         case 0:
            webView.getClass();
            webResourceRequest.getClass();
            webResourceRequest.getUrl().toString().getClass();
            return false;
         // Kind 1: every URL, of any scheme, is passed to a on the delegate's a field, and
         // returning true means the WebView never loads it.
         case 1:
            webView.getClass();
            webResourceRequest.getClass();
            ads_mobile_sdk.ry0 urlHandler = ((ads_mobile_sdk.gx0) obj).a;
            Uri url = webResourceRequest.getUrl();
            url.getClass();
            urlHandler.a(url);
            return true;
         // Kind 2: z starts true, so a URL that ResourceHelper.a accepts is cancelled without
         // consulting the wrapped client; any other URL gets the wrapped client's answer.
         case 2:
            if (!ResourceHelper.a(webResourceRequest.getUrl().toString())) {
               z = ((WebViewClient) obj).shouldOverrideUrlLoading(webView, webResourceRequest);
            }
            return z;
         default:
            String requestUrl = webResourceRequest.getUrl().toString();
            JsWebView jsWebView = (JsWebView) obj;
            int i2 = JsWebView.DEFAULT_FLAGS;
            if (requestUrl != null && requestUrl.startsWith("consent://")) {
               z2 = true;
            }
            if (z2) {
               jsWebView.bridge.u(requestUrl);
            }
            return z2;
      }
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
      int kind = this.kind;
      boolean z2 = true;
      Object obj = this.delegate;
      switch (kind) {
         case 2:
            if (!ResourceHelper.a(str)) {
               z2 = ((WebViewClient) obj).shouldOverrideUrlLoading(webView, str);
            }
            return z2;
         case 3:
            JsWebView jsWebView = (JsWebView) obj;
            int i = JsWebView.DEFAULT_FLAGS;
            // A null URL is not claimed, so the WebView's own handling applies.
            if (str == null || !str.startsWith("consent://")) {
               z2 = false;
            } else {
               jsWebView.bridge.u(str);
            }
            return z2;
         default:
            return super.shouldOverrideUrlLoading(webView, str);
      }
   }

   /**
    * Only kind 2 forwards; every other kind keeps the base behavior. The same split recurs in the
    * plain pass-through callbacks below.
    */
   @Override
   public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
      if (this.kind != 2) {
         super.doUpdateVisitedHistory(webView, str, z);
      } else {
         ((WebViewClient) this.delegate).doUpdateVisitedHistory(webView, str, z);
      }
   }

   @Override
   public final void onFormResubmission(WebView webView, Message message, Message message2) {
      if (this.kind != 2) {
         super.onFormResubmission(webView, message, message2);
      } else {
         ((WebViewClient) this.delegate).onFormResubmission(webView, message, message2);
      }
   }

   @Override
   public final void onLoadResource(WebView webView, String str) {
      Object obj = this.delegate;
      switch (this.kind) {
         case 2:
            ((WebViewClient) obj).onLoadResource(webView, str);
            return;
         case 3:
            JsWebView jsWebView = (JsWebView) obj;
            int i = JsWebView.DEFAULT_FLAGS;
            if (str != null && str.startsWith("consent://")) {
               jsWebView.bridge.u(str);
               return;
            }
            return;
         default:
            super.onLoadResource(webView, str);
            return;
      }
   }

   @Override
   public final void onPageCommitVisible(WebView webView, String str) {
      if (this.kind != 2) {
         super.onPageCommitVisible(webView, str);
      } else {
         ((WebViewClient) this.delegate).onPageCommitVisible(webView, str);
      }
   }

   @Override
   public final void onPageFinished(WebView webView, String str) {
      int i = this.kind;
      Object obj = this.delegate;
      switch (i) {
         case 0:
            // Kind 0 hides the holder's view c (8 is View.GONE) once a page finishes, then defers
            // to the base class.
            View view = ((ConsentViewHolder) ((TypedHolder2) obj).payload).c;
            if (view != null) {
               view.setVisibility(8);
            }
            super.onPageFinished(webView, str);
            return;
         case 2:
            ((WebViewClient) obj).onPageFinished(webView, str);
            return;
         case 3:
            JsWebView jsWebView = (JsWebView) obj;
            // Only the first finish logs and sets loaded; later page finishes in kind 3 do
            // nothing.
            if (!jsWebView.loaded) {
               Log.d("UserMessagingPlatform", "Wall html loaded.");
               jsWebView.loaded = true;
               return;
            }
            return;
         default:
            super.onPageFinished(webView, str);
            return;
      }
   }

   @Override
   public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
      int i = this.kind;
      Object obj = this.delegate;
      switch (i) {
         case 0:
            ((ConsentViewHolder) ((TypedHolder2) obj).payload).n(str);
            super.onPageStarted(webView, str, bitmap);
            return;
         case 2:
            ((WebViewClient) obj).onPageStarted(webView, str, bitmap);
            return;
         default:
            super.onPageStarted(webView, str, bitmap);
            return;
      }
   }

   @Override
   public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
      if (this.kind != 2) {
         super.onReceivedClientCertRequest(webView, clientCertRequest);
      } else {
         ((WebViewClient) this.delegate).onReceivedClientCertRequest(webView, clientCertRequest);
      }
   }

   /**
    * Legacy error overload. The base request-based onReceivedError forwards main-frame errors to
    * this one, so kind 3, which leaves the request-based version to the base class, reports those
    * here too.
    */
   @Override
   public final void onReceivedError(WebView webView, int i, String str, String str2) {
      int i2 = this.kind;
      Object obj = this.delegate;
      switch (i2) {
         case 2:
            ((WebViewClient) obj).onReceivedError(webView, i, str, str2);
            return;
         case 3:
            FetchHandler fetchHandler = ((JsWebView) obj).bridge;
            Locale locale = Locale.US;
            String message = "WebResourceError(" + i + ", " + str2 + "): " + str;
            // Wrapped as a WebErrorMessage of type 2 and passed to b of the bridge's g field, cast
            // to MessageSender; the base class is not called.
            WebErrorMessage webErrorMessage = new WebErrorMessage(2, message);
            ((MessageSender) fetchHandler.g).b(webErrorMessage);
            return;
         default:
            super.onReceivedError(webView, i, str, str2);
            return;
      }
   }

   @Override
   public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
      if (this.kind != 2) {
         super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
      } else {
         ((WebViewClient) this.delegate).onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
      }
   }

   @Override
   public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
      if (this.kind != 2) {
         super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
      } else {
         ((WebViewClient) this.delegate).onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
      }
   }

   @Override
   public final void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
      if (this.kind != 2) {
         super.onReceivedLoginRequest(webView, str, str2, str3);
      } else {
         ((WebViewClient) this.delegate).onReceivedLoginRequest(webView, str, str2, str3);
      }
   }

   @Override
   public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      if (this.kind != 2) {
         // Non-2 kinds get the base handling, which cancels the load; only a wrapped client can
         // choose to proceed.
         super.onReceivedSslError(webView, sslErrorHandler, sslError);
      } else {
         ((WebViewClient) this.delegate).onReceivedSslError(webView, sslErrorHandler, sslError);
      }
   }

   @Override
   public final void onScaleChanged(WebView webView, float f, float f2) {
      if (this.kind != 2) {
         super.onScaleChanged(webView, f, f2);
      } else {
         ((WebViewClient) this.delegate).onScaleChanged(webView, f, f2);
      }
   }

   @Override
   public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
      if (this.kind != 2) {
         super.onUnhandledKeyEvent(webView, keyEvent);
      } else {
         ((WebViewClient) this.delegate).onUnhandledKeyEvent(webView, keyEvent);
      }
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
      // The base implementation returns null, so for kinds other than 2 every request is fetched
      // normally.
      if (this.kind != 2) {
         return super.shouldInterceptRequest(webView, webResourceRequest);
      }
      return ((WebViewClient) this.delegate).shouldInterceptRequest(webView, webResourceRequest);
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
      if (this.kind != 2) {
         return super.shouldInterceptRequest(webView, str);
      }
      return ((WebViewClient) this.delegate).shouldInterceptRequest(webView, str);
   }

   @Override
   public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
      if (this.kind != 2) {
         return super.shouldOverrideKeyEvent(webView, keyEvent);
      }
      return ((WebViewClient) this.delegate).shouldOverrideKeyEvent(webView, keyEvent);
   }

   @Override
   public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
      int i = this.kind;
      Object obj = this.delegate;
      switch (i) {
         case 0:
            if (webResourceRequest != null) {
               Uri url = webResourceRequest.getUrl();
               if (url != null) {
                  url.toString();
               }
            }
            if (webResourceError != null) {
               webResourceError.getErrorCode();
            }
            if (webResourceError != null) {
               CharSequence description = webResourceError.getDescription();
               if (description != null) {
                  description.toString();
               }
            }
            // Kind 0 hides view c on any resource error, subresource or main frame alike, before
            // calling the base class.
            View view = ((ConsentViewHolder) ((TypedHolder2) obj).payload).c;
            if (view != null) {
               view.setVisibility(8);
            }
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
         case 2:
            ((WebViewClient) obj).onReceivedError(webView, webResourceRequest, webResourceError);
            return;
         default:
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
      }
   }

   @Override
   public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
      int i = this.kind;
      Object obj = this.delegate;
      switch (i) {
         case 2:
            return ((WebViewClient) obj).onRenderProcessGone(webView, renderProcessGoneDetail);
         case 3:
            // A null view skips teardown, but true is still returned.
            if (webView != null) {
               String str = "was stopped by system";
               // didCrash distinguishes a renderer crash from the system stopping it; the wording
               // only feeds the log line.
               if (true == renderProcessGoneDetail.didCrash()) {
                  str = "crashed";
               }
               int rendererPriorityAtExit = renderProcessGoneDetail.rendererPriorityAtExit();
               Log.w("UserMessagingPlatform", "WebView render process " + str + ". Renderer priority at exit: " + rendererPriorityAtExit);
               // The dead WebView is detached from its parent before destroy so no layout keeps
               // using it; returning true tells the framework the loss was handled, while false
               // would end the app process.
               ViewGroup viewGroup = (ViewGroup) webView.getParent();
               if (viewGroup != null) {
                  viewGroup.removeView(webView);
               }
               webView.destroy();
            }
            return true;
         default:
            return super.onRenderProcessGone(webView, renderProcessGoneDetail);
      }
   }

   @Override
   public final void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int i, SafeBrowsingResponse safeBrowsingResponse) {
      // Non-2 kinds get the base Safe Browsing handling; kind 2 lets the wrapped client answer the
      // SafeBrowsingResponse.
      if (this.kind != 2) {
         super.onSafeBrowsingHit(webView, webResourceRequest, i, safeBrowsingResponse);
      } else {
         ((WebViewClient) this.delegate).onSafeBrowsingHit(webView, webResourceRequest, i, safeBrowsingResponse);
      }
   }
}
