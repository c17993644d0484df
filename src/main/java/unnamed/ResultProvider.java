/*
 * Declares a single callback that turns a ResultRequest into a result object.
 */
package unnamed;

public interface ResultProvider {
    Object provide(ResultRequest request);
}
