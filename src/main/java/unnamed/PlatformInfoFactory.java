/*
 * Each call builds a new "internal.platform" expression whose properties map holds a "getVersion"
 * operator.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlatformInfoFactory implements Callable {
    public static final PlatformInfoFactory INSTANCE = new PlatformInfoFactory();

    @Override
    public final Object call() {
        Expression platform = new ExpressionOperator("internal.platform", 4);
        ExpressionOperator getVersion = new ExpressionOperator("getVersion", 3);
        platform.properties.put("getVersion", getVersion);
        return platform;
    }
}
