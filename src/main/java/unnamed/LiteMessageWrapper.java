/*
 * Builder over a given message, passed to MessageBuilder without adding behavior.
 */
package unnamed;

public final class LiteMessageWrapper extends MessageBuilder {
    public LiteMessageWrapper(ProtoBase message) {
        super(message);
    }
}
