/*
 * Declares a single-method callback interface with no arguments and no result.
 */
package unnamed;

public interface Task3 {
    void run();
}
