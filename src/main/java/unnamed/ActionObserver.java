/*
 * Keeps a class, a method name and arguments; invoke searches only the class's own declared
 * methods, not inherited ones.
 */
package unnamed;

import java.lang.reflect.Method;

/** Calls a method that is not public API, found by name on the given class. */
public final class ActionObserver {
    public final Class<?> type;
    public final String name;
    public final Object[] args;

    public ActionObserver(Class<?> type, String name, Object[] args) {
        this.type = type;
        this.name = name;
        this.args = args;
    }

    public Object invoke(Object target) throws Exception {
        for (Method method : type.getDeclaredMethods()) {
            // Matches on name and parameter count only, so the first overload of that arity in
            // getDeclaredMethods order is taken.
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
