/*
 * Holds one shared ActionObserver built with String.class for both of its arguments.
 */
package unnamed;

public abstract class TypeTokens {
    public static final ActionObserver stringPair = new ActionObserver(String.class, String.class);
}
