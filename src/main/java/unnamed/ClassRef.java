package unnamed;

import kotlin.Lazy;

/** A lazily computed value. */
public interface ClassRef extends Lazy<Object> {
}
