package unnamed;

import kotlin.jvm.functions.Function2;

/** A block of two arguments; a suspending one takes its continuation as the second. */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
