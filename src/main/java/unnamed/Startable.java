/*
 * All four methods default to no-ops, and onEvent returns Unit.INSTANCE.
 */
package unnamed;

public interface Startable {
   default Object onEvent(Request message) { return Unit.INSTANCE; }
   default void reset() { }
   default void release() { }
   default void start() {}
}
