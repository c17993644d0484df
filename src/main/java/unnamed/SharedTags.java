/*
 * Three FlagEntry constants, each built from the registry factory's shared flag source in one
 * static initializer.
 */
package unnamed;

public final class SharedTags {

    public static final FlagEntry primaryTag;
    public static final FlagEntry secondaryTag;
    public static final FlagEntry tertiaryTag;

    static {
        FlagSource tag3 = (FlagSource) FlagRegistry.factory.source;
        primaryTag = new FlagEntry("", tag3, "");
        secondaryTag = new FlagEntry("", tag3, "");
        tertiaryTag = new FlagEntry("", tag3, "");
    }
}
