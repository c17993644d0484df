/*
 * Adds an Authorization header to each OkHttp request, using fetchToken() first and the session's
 * access token when that returns null. An empty token sends the request unchanged; otherwise the
 * header is the prefix, one space, then the token, e.g. "Bearer abc".
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthorizationInterceptor implements Interceptor {
   public final HttpClient tokenPrefix;

   public AuthorizationInterceptor(HttpClient tokenPrefix) {
      this.tokenPrefix = tokenPrefix;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      String token = this.tokenPrefix.fetchToken();
      String accessToken = token;
      if (token == null) {
         accessToken = this.tokenPrefix.session.getAccessToken();
      }

      if (accessToken.length() > 0) {
         Request.Builder builder = request.newBuilder();
         builder.header("Authorization", this.tokenPrefix.prefix + " " + accessToken);
         request = builder.build();
      }

      return chain.proceed(request);
   }
}
