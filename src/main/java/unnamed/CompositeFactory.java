/*
 * Sends a type to the first factory in factories that accepts it, so the array order decides which
 * factory wins when several match.
 */
package unnamed;

public final class CompositeFactory implements ma5 {
    public ma5[] factories;

    @Override
    public final um6 a(Class type) {
        // factories must be set before use; the loop walks it in array order and stops at the
        // first match.
        for (ma5 factory : this.factories) {
            if (!factory.b(type)) {
                continue;
            }
            return factory.a(type);
        }
        // Reached only when no factory accepts the type; null is returned if Assertions.fail comes
        // back.
        Assertions.fail("No factory is available for message type: ".concat(type.getName()));
        return null;
    }

    @Override
    public final boolean b(Class messageType) {
        for (ma5 factory : this.factories) {
            if (!factory.b(messageType)) {
                continue;
            }
            return true;
        }
        return false;
    }
}
