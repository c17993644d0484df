/*
 * Interface for types that expose a set of keys through getKeys.
 */
package unnamed;

import java.util.Set;

public interface KeyHolder {
    Set getKeys();
}
