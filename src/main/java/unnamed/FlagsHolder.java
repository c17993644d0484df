/*
 * Holds one shared TypedHolder, built at class load from the common flag factory and the value 11.
 */
package unnamed;

public final class FlagsHolder {

    public static final TypedHolder sharedFlags;

    static {
        FlagFactory config = PhenotypeSettings.flagFactory;
        sharedFlags = new TypedHolder(config, 11);
    }

}
