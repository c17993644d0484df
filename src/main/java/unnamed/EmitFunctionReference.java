/*
 * Wraps RequestState.emit as a three-argument function value. The first argument is cast to the
 * receiver, and the value and continuation are forwarded to emit. The arity 3 and the JVM
 * signature both describe that target.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitFunctionReference extends FunctionReferenceBase implements Function3 {
    public static final EmitFunctionReference emitReference = new EmitFunctionReference(3, RequestState.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunctionReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((RequestState) obj).emit(obj2, (Continuation) obj3);
    }
}
