/*
 * Abstract base that builds its BaseHolder parent with a null argument.
 */
package unnamed;

public abstract class DefaultBase extends BaseHolder {
    protected DefaultBase() {
        super(null);
    }
}
