/*
 * Protocol-buffer-style message with a name and an item list. Its dispatch method answers numbered
 * requests from the TypeToken2 base. A shared default instance is created and registered when the
 * class loads.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage6 extends TypeToken2 {
    private static volatile MessageParser defaultParserCache;
    private static final ProtoMessage6 DEFAULT_INSTANCE;
    private int flags;
    private String name = "";
    private ItemList items = ItemLists.EMPTY;
    
    public final String getName() { return name; }
    public final List getItems() { return items; }
    
    static {
        DEFAULT_INSTANCE = new ProtoMessage6();
        // Registers the default instance with the base class
        TypeToken2.registerDefaultInstance(ProtoMessage6.class, DEFAULT_INSTANCE);
    }
    
    @Override
    public final Object dispatch(int command) {
        // Cases are indexed by command - 1. Command 1 returns byte 1, 3 returns message info, 4 a
        // new instance, 5 a factory, 6 the default instance and 7 the cached parser. Any other
        // command, including 2, ends in throw null, which raises NullPointerException.
        switch (command - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objs = {"", "", "", ProtoSettings4.class};
                return new MessageInfoFactory(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new NewInstanceFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Builds one LazyParser lazily with double-checked locking on the volatile cache,
                // so concurrent callers share a single parser.
                MessageParser parser = defaultParserCache;
                if (parser == null) {
                    synchronized (ProtoMessage6.class) {
                        parser = defaultParserCache;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            defaultParserCache = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }
}
