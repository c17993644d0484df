/*
 * Message event kinds, each tied to a fixed integer code that getNumber returns.
 */
package unnamed;

public enum MessageEventType implements Numbered {
    UNKNOWN_EVENT(0), MESSAGE_DELIVERED(1), MESSAGE_OPEN(2);
    
    public final int number;

    private MessageEventType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
