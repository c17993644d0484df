/*
 * Produces request results, either from a spec and options or as a default.
 */
package unnamed;

public interface ResultSource {
    RequestResult createRequest(RequestSpec spec, RequestOptions options);
    RequestResult createDefault();
}
