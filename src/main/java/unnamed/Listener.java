/*
 * Callback contract that receives each Event through onEvent.
 */
package unnamed;

public interface Listener
{
    void onEvent(Event event);
}
