/*
 * Fills three fields of a builder's message from a reflective call. It first resets them to empty
 * strings and zero under the builder's lock, calls the method outside the lock, then writes the
 * returned values under the lock again.
 */
package unnamed;

import ads_mobile_sdk.h83;
import ads_mobile_sdk.pd;
import ads_mobile_sdk.qg3;
import ads_mobile_sdk.rp1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProtoInvocationHandler extends h83 {

    public ProtoInvocationHandler(String className, String methodName, MessageBuilder builder, rp1 callback, qg3 options) {
        super(className, methodName, builder, callback, options);
    }

    @Override
    public final void a(Method method, MessageBuilder builder)
            throws IllegalAccessException, InvocationTargetException {
        Object obj = "";
        synchronized (builder) {
            builder.ensureWritable();
            ((pd) builder.message).j("");
            builder.ensureWritable();
            pd message = (pd) builder.message;
            // Sets bit 0x20 in the value read by pd.d before storing the number, the same step
            // taken when the real value arrives.
            pd.s(message, pd.d(message) | 0x20);
            pd.y(message, 0L);
            builder.ensureWritable();
            ((pd) builder.message).g("");
        }
        // A string receiver with null arguments suits a no-argument static method. The result must
        // be a non-null Object[] holding a String, a Long and a String, or a null or cast
        // exception follows after the reset.
        Object invoke = method.invoke(obj, null);
        invoke.getClass();
        Object[] objArr = (Object[]) invoke;
        synchronized (builder) {
            String first = (String) objArr[0];
            builder.ensureWritable();
            ((pd) builder.message).j(first);
            long value = (Long) objArr[1];
            builder.ensureWritable();
            pd message = (pd) builder.message;
            pd.s(message, pd.d(message) | 0x20);
            pd.y(message, value);
            String third = (String) objArr[2];
            builder.ensureWritable();
            ((pd) builder.message).g(third);
        }
    }
}
