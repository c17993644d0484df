/*
 * Shared HttpMethod constants: GET, one named by ContentMeta.DEFAULT_VALUE, and one with a null
 * name.
 */
package unnamed;

public abstract class HttpMethods {
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod DEFAULT_METHOD = new HttpMethod(ContentMeta.DEFAULT_VALUE);
    public static final HttpMethod NONE = new HttpMethod(null);
}
