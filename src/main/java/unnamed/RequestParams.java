/*
 * Immutable bundle of a request config, a ViewStateCallback stored as handler and an ErrorMapper
 * stored as listener.
 */
package unnamed;

public final class RequestParams {

    public RequestParams(RequestConfig requestConfig, ViewStateCallback viewStateCallback, ErrorMapper errorMapper) {
        this.config = requestConfig;
        this.handler = viewStateCallback;
        this.listener = errorMapper;
    }
    public final RequestConfig config;
    public final ErrorMapper listener;
    public final ViewStateCallback handler;
}
