/*
 * Concrete ObservableAdapter that adds no behavior of its own.
 */
package unnamed;

public final class DefaultAdapter extends ObservableAdapter {
}
