/*
 * Runtime-retained annotation carrying an array of names, so reflection can read it while the
 * program runs.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedValues {
    String[] names();
}
