/*
 * Creates a RequestHandle from a descriptor and source; DEFAULT_INSTANCE holds one shared
 * RequestFactoryDefaults.
 */
package unnamed;

public interface RequestFactory3 {
    static RequestFactoryDefaults DEFAULT_INSTANCE = new RequestFactoryDefaults();

    RequestHandle create(RequestDescriptor request, ResourceSource requestType);
}
