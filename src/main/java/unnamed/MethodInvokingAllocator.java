/*
 * Allocator that creates an instance by reflectively invoking a stored Method on a stored
 * receiver, passing the requested Class as the only argument.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvokingAllocator extends ObjectAllocator {
    public final Method method;
    public final Object instance;

    public MethodInvokingAllocator(Method method, Object instance) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String reason = ResourceHolder3.describeUninstantiable(cls);

        // A non-null reason means the class cannot be instantiated: Assertions.fail receives the
        // reason, and null is returned instead of invoking the method.
        if(reason != null) {
            Assertions.fail("UnsafeAllocator is used for non-instantiable type: ".concat(reason));
            return null;
        }
        Method method = this.method;
        Object object = this.instance;
        Object[] objArr = {cls};
        return method.invoke(object, objArr);
    }
}
