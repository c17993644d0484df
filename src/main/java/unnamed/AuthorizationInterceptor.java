package unnamed;

public final class AuthorizationInterceptor implements InterceptorCallback {
   public final HttpClient tokenPrefix;

   public AuthorizationInterceptor(HttpClient tokenPrefix) {
      this.tokenPrefix = tokenPrefix;
   }

   @Override
   public final HttpResponse intercept(InterceptorChain chain) {
      HttpRequest request = chain.request;
      TokenFetchBlock block = new TokenFetchBlock(this.tokenPrefix, null, 2);
      // Blocks the calling thread until the token fetch finishes. A null result falls back to the
      // session's current token.
      String token = (String)AndroidVersion.runBlocking(BackgroundDispatchers.dispatcher, block);
      String accessToken = token;
      if (token == null) {
         accessToken = ((CloudAuthSession)this.tokenPrefix.second).getAccessToken();
      }

      // An empty token sends the request unchanged. Otherwise the header is the prefix, a space,
      // then the token: "Token" and "abc" give "Token abc".
      if (accessToken.length() > 0) {
         HttpRequestBuilder builder = request.newBuilder();
         HttpClient holder = this.tokenPrefix;
         builder.storeEntry("Authorization", (String)holder.first + " " + accessToken);
         request = new HttpRequest(builder);
      }

      return chain.proceed(request);
   }
}
