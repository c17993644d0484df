package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** The JVM's Unsafe, for field offsets that atomic updates of volatile ints use. */
public final class UnsafeHolder {
    public static final Unsafe UNSAFE;

    static {
        try {
            // Read from its private static field, since Unsafe.getUnsafe refuses application
            // callers.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A failure here fails class initialisation, and later uses then throw
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeHolder() {
    }
}
