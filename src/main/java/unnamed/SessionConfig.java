/*
 * Configuration record holding scalar, byte, string and list fields, nested header and footer
 * messages, and presence bits for some of them. The static initializer creates one shared default
 * instance and registers it, and newBuilder derives builders from that instance. dynamicMethod
 * hands out schema info, new instances, builders, the default and a lazily built parser, chosen by
 * request code. The nested getters return their types' defaults instead of null when unset.
 */
package unnamed;

import java.util.List;

public final class SessionConfig extends ViewContext
{

    /**
     * hasData reads bit 1 and hasFooter reads 0x10, while setTimestamp sets 8 along with its
     * value.
     */
    private int bitField0_;
    private ByteData data_;
    private boolean enabled_;
    private String label_;
    private long timestamp_;
    private ProtoList items_;
    private ProtoList values_;
    private IntValueList ids_;
    private HeaderConfig header_;
    private boolean active_;
    private boolean paused_;
    private FooterConfig footer_;
    /**
     * Shared by every list view that getIdsList returns.
     */
    private static final ListConverter listFactory = new IndexedConverter(15);
    private static final SessionConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public static SessionConfig getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public static SessionConfig defaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public final HeaderConfig getHeader()
    {
        if (header_ == null)
        {
            return HeaderConfig.getDefaultInstance();
        } else
        {
            return header_;
        }
    }

    public final boolean isActive()
    {
        return active_;
    }

    public final boolean isPaused()
    {
        return paused_;
    }

    public final FooterConfig getFooter()
    {
        if (footer_ == null)
        {
            return FooterConfig.getDefaultInstance();
        } else
        {
            return footer_;
        }
    }

    public final void setTimestamp(long l)
    {
        bitField0_ = bitField0_ | 8;
        timestamp_ = l;
    }

    @Override
    public final Object dynamicMethod(int i)
    {
        // Request codes are shifted down by one, so dynamicMethod(4) reaches case 3 and returns a
        // new instance; codes with no case, such as 2, reach throw null and fail with
        // NullPointerException.
        switch (i - 1)
        {
        case 0:
            return ((byte)1);

        case 2:
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[] {
                "", "", "", "", "", "", "", "", ValueVerifiers.DEFAULT, "", 
                "", "", ""
            });

        case 3:
            return new SessionConfig();

        case 4:
            return new SessionConfigBuilder();

        case 5:
            return DEFAULT_INSTANCE;

        case 6:
            // Lazily creates the shared parser.
            MessageParser parser = PARSER;
            // Double-checked: the unlocked read covers the common case, and the second read under
            // the class lock stops two racing threads from each building a parser; because PARSER
            // is volatile, the published parser is seen fully built.
            if (parser == null)
            {
                synchronized (SessionConfig.class)
                {
                    parser = PARSER;
                    if (parser == null)
                    {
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

    public final List getIdsList()
    {
        // Builds a new converting view over ids_ on every call rather than caching one.
        return new ConvertedList(ids_, listFactory);
    }

    public final boolean hasData()
    {
        return (bitField0_ & 1) != 0;
    }

    public final ByteData getData()
    {
        return data_;
    }

    public final boolean isEnabled()
    {
        return enabled_;
    }

    public final String getLabel()
    {
        return label_;
    }

    public final long getTimestamp()
    {
        return timestamp_;
    }

    public final ProtoList getItems()
    {
        return items_;
    }

    public final ProtoList getValues()
    {
        return values_;
    }

    public final boolean hasFooter()
    {
        return (bitField0_ & 0x10) != 0;
    }

    public static SessionConfigBuilder newBuilder()
    {
        return (SessionConfigBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public SessionConfig()
    {
        data_ = ByteData.EMPTY;
        label_ = "";
        items_ = ArrayProtoList.EMPTY;
        // Both lists start as the same empty instance.
        values_ = items_;
        ids_ = ArrayIntValueList.EMPTY;
    }

    static 
    {
        // Runs at class initialization, so DEFAULT_INSTANCE is set before any static method here
        // can read it.
        DEFAULT_INSTANCE = new SessionConfig();
        ViewContext.registerDefaultInstance(SessionConfig.class, DEFAULT_INSTANCE);
    }
}
