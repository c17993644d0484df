/*
 * Four shared OptionType constants: no serializer or the default one, each in a non-null and a
 * nullable form.
 */
package unnamed;

public abstract class CachedOptionTypes {

    public static final OptionType NO_VALUE_NON_NULL = new OptionType(null, false);
    public static final OptionType NO_VALUE_NULLABLE = new OptionType(null, true);
    public static final OptionType DEFAULT_NON_NULL;
    public static final OptionType DEFAULT_NULLABLE;


    static {
        // Read once, so both default constants hold the same serializer reference.
        SessionConfigSerializer serializer = SessionConfigSerializer.defaultSerializer;
        DEFAULT_NON_NULL = new OptionType(serializer, false);
        DEFAULT_NULLABLE = new OptionType(serializer, true);    
    }
}
