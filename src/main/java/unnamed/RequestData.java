/*
 * Takes a request's method, URL, factory and attributes from a RequestBuilder and pairs them with
 * a body, serving them through the OutgoingRequest getters. Builder fields are cast during
 * construction, so a field of the wrong type fails there with ClassCastException.
 */
package unnamed;

/**
 * Implementation of an outgoing request and its HTTP body.
 */
public final class RequestData
    implements OutgoingRequest {

  public final RequestBody requestBody;
  public final RequestMethod method;
  public final RequestUrl url;
  public final RequestFactory requestFactory;
  public final RequestAttributes attributes;

  public RequestData(RequestBody requestBody,
                     RequestBuilder requestBuilder) {

    this.requestBody = requestBody;
    this.method = (RequestMethod) requestBuilder.method;
    this.url = (RequestUrl) requestBuilder.url;
    this.requestFactory = (RequestFactory) requestBuilder.factory;
    this.attributes = (RequestAttributes) requestBuilder.attributes;
  }

  @Override
  public RequestFactoryBase getRequestFactory() {
    return this.requestFactory;
  }

  @Override
  public RequestBody getRequestBody()  {
    return this.requestBody;
  }

  @Override
  public ExecutionContext getContext() {
    // The context is not stored; each call asks the body for it.
    return this.requestBody.getContext();
  }

  @Override
  public RequestAttributes getAttributes() {
    return this.attributes;
  }

  @Override
  public RequestMethod getMethod() {
    return this.method;
  }

  @Override
  public RequestUrl getUrl() {
    return this.url;
  }
}
