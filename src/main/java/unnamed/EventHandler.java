/*
 * Abstract base with a mutable owner and two event callbacks for subclasses.
 */
package unnamed;

public abstract class EventHandler {
  public HandlerOwner owner;

  public abstract void onFirstEvent(HandledEvent event);

  public abstract void onSecondEvent(HandledEvent event);
}
