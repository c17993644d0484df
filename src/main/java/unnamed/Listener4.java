/*
 * Interface that extends BaseListener without adding methods.
 */
package unnamed;

public interface Listener4 extends BaseListener {
}
