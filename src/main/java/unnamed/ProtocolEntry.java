/*
 * Abstract entry that encodes itself through a writer and reports its key set and size; EMPTY is
 * one shared EmptyEntry instance.
 */
package unnamed;

import java.util.Set;

public abstract class ProtocolEntry {
    public static final EmptyEntry EMPTY = new EmptyEntry();

    public abstract void encode(EntryWriter out, AttributeType attrType);

    public abstract Set keys();

    public abstract int size();
}
