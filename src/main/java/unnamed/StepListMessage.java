/*
 * Generated-style protobuf message holding a list of steps, with one shared default instance
 * registered with ViewContext when the class loads. parseFrom hands that default instance, the
 * bytes and the extension registry to ViewContext.parseMessage. Other generated operations, such
 * as creating instances or builders and getting the parser, are reached through dispatch by an
 * operation code.
 */
package unnamed;

import java.util.List;

public final class StepListMessage extends ViewContext {
    /**
     * Volatile so the double-checked locking in dispatch gives other threads a fully built parser.
     */
    private static volatile MessageParser PARSER = null;
    private static final StepListMessage DEFAULT_INSTANCE;
    /**
     * A freshly constructed message starts with the shared empty list rather than null.
     */
    private MessageList steps = ProtoListDefaults.EMPTY;

    static {
        StepListMessage stepListMessage = new StepListMessage();
        DEFAULT_INSTANCE = stepListMessage;
        ViewContext.registerDefaultInstance(StepListMessage.class, stepListMessage);
    }

    public static StepListMessage parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws StreamException2 {
        return (StepListMessage) ViewContext.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Generated-message operations, selected by the 1-based operation code.
    @Override
    public final Object dispatch(int methodToInvoke) {
        // Codes are 1-based, so code 1 lands on case 0 and code 7 on case 6; code 2 and any code
        // outside 1 to 7 reach default, where throw null raises NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new StepListMessage();
            case 4:
                return new StepListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field once, then rechecks it under the class lock so
                // concurrent first callers create only one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StepListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final List getSteps() {
        // Returns the field itself, not a copy.
        return this.steps;
    }
}
