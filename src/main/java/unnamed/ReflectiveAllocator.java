/*
 * Creates instances by reflectively invoking a static allocation method with the target class and
 * a stored integer, after rejecting classes that cannot be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends ObjectAllocator {
    public final int instanceId;
    public final Method allocatorMethod;

    public ReflectiveAllocator(Method allocatorMethod, int i) {
        this.allocatorMethod = allocatorMethod;
        this.instanceId = i;
    }

    @Override
    public Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
        String reason = TypeChecks.describeNonInstantiable(type);
        // A null reason means the type passed the check; the int is boxed into the argument array.
        if (reason == null) {
            Object[] args = {type, this.instanceId};
            return allocatorMethod.invoke(null, args);
        }

        Assertions.fail("UnsafeAllocator is used for non-instantiable type: " + reason);
        return null;
    }
}
