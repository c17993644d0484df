/*
 * Single-method callback that receives a message together with a callback holder.
 */
package unnamed;

public interface EventListener2 {
    void onEvent(Message message, CallbackHolder callbackHolder);
}
