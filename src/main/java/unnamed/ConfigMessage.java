/*
 * Holds a small configuration message whose fields are read through getters, with presence tracked
 * as bits in bitField0. dynamicMethod answers integer-coded requests for the default instance, a
 * new instance, a builder, message info or a shared parser. The static block registers the default
 * instance with TypeToken2 when the class loads, and newBuilder makes its builders from that
 * instance.
 */
package unnamed;

public final class ConfigMessage extends TypeToken2 {
    /**
     * Presence bits: 1 for level (hasLevel), 2 for name (set by setName), 32 for hasExtras.
     */
    private int bitField0;
    private int level;
    private String name = "";
    private boolean enabled;
    private boolean active;
    private ConfigOptions options;
    private boolean visible;
    private static final ConfigMessage defaultInstance;
    /**
     * Created on first request and then shared; it is volatile so that the double-checked lock in
     * dynamicMethod publishes it fully to other threads.
     */
    private static volatile MessageParser parser;

    static {
        ConfigMessage message = new ConfigMessage();
        defaultInstance = message;
        TypeToken2.registerDefaultInstance(ConfigMessage.class, message);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) defaultInstance.createBuilder();
    }

    /**
     * Marks name as present by setting bit 2, then stores it.
     */
    public final void setName(String name) {
        this.bitField0 |= 2;
        this.name = name;
    }

    /**
     * Dispatches on methodToInvoke - 1: 0 returns the byte 1, 2 the message info over the default
     * instance, 3 a new empty message, 4 a builder over the default instance, 5 the default
     * instance itself and 6 the shared parser. Any other value, 1 included, reaches throw null,
     * which raises a NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        int selector = methodToInvoke - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            if (selector != 6) {
                                throw null;
                            }
                            // Double-checked locking on the class: the second read inside the lock
                            // stops two threads from each creating a parser.
                            MessageParser currentParser = parser;
                            if (currentParser == null) {
                                synchronized (ConfigMessage.class) {
                                    currentParser = parser;
                                    if (currentParser == null) {
                                        currentParser = new LazyMessageParser(defaultInstance);
                                        parser = currentParser;
                                    }
                                }
                            }
                            return currentParser;
                        } else {
                            return defaultInstance;
                        }
                    } else {
                        return new ConfigMessageBuilder(defaultInstance);
                    }
                } else {
                    return new ConfigMessage();
                }
            } else {
                Object[] supplier = new Object[]{"", "", "", "", "", "", ""};
                return new RawMessageInfo(defaultInstance, "", supplier);
            }
        } else {
            return (byte) 1;
        }
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Falls back to the options default instance when none was set, so callers never get null.
     */
    public final ConfigOptions getOptions() {
        ConfigOptions opts = this.options;
        return opts != null ? opts : ConfigOptions.defaultInstance();
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean hasLevel() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasExtras() {
        return (this.bitField0 & 32) != 0;
    }
}
