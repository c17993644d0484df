package unnamed;

import kotlin.jvm.functions.Function0;

/** A block of no arguments that gives a value. */
public interface Invocable extends Function0<Object> {
}
