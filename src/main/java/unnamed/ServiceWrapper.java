/*
 * Final BaseWrapper subclass that adds nothing; its constructor forwards the WrapperSpec.
 */
package unnamed;

public final class ServiceWrapper extends BaseWrapper {
    public ServiceWrapper(WrapperSpec spec) {
        super(spec);
    }
}
