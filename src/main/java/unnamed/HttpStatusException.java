/*
 * Exception holding an HTTP status code and the response headers. It passes code 2004 and a
 * message built from the "Response code: " prefix and the status to its parent.
 */
package unnamed;

import java.util.Map;

public final class HttpStatusException extends ApiException3 {
    public final Map headers;
    public final int statusCode;

    public HttpStatusException(int i, BaseHttpException baseHttpException, Map map) {
        super(2004, baseHttpException, StringUtils2.withPrefix(i, "Response code: "));
        this.statusCode = i;
        this.headers = map;
    }
}
