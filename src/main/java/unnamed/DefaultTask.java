/*
 * Fixes the ProtoEnumVerifier constructor argument at 0 and adds nothing else.
 */
package unnamed;

public final class DefaultTask extends ProtoEnumVerifier {
    public DefaultTask() {
        super(0);
    }
}
