/*
 * Function contract applied to an HttpRequestBuilder2 together with a Continuation2.
 */
package unnamed;

public interface Transformer
{
    Object apply(HttpRequestBuilder2 request, Continuation2 cont);
}
