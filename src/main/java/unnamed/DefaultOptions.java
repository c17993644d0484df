/*
 * Builds one shared KeyedLambda over the default content when the class loads.
 */
package unnamed;

public abstract class DefaultOptions {
    public static final KeyedLambda defaultOptions;

    static {
        ContentLambdas content = ContentLambdas.defaultContent;
        defaultOptions = new KeyedLambda(-1759434350, content, false);
    }
}
