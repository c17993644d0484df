/*
 * Abstract base for handlers of Event2 objects; bind only throws if table is null.
 */
package unnamed;

public abstract class BaseProcessor {
    public static final DefaultHandler DEFAULT_INSTANCE = new DefaultHandler();

    public void bind(ProcessingState state, FlaggedIntTable table) {
        table.getClass();
    }

    public abstract void process(Event2 event);
}
