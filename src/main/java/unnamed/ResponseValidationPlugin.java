/*
 * Static holder, set up once when the class loads, for a registry key named "ValidateMark" typed
 * with Unit, and an SLF4J logger named after Ktor's default response validation.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ResponseValidationPlugin {
    public static final PluginRegistry validateMark;
    public static final Logger logger;

    static {
        ClassRef unitClass = ClassReflection.classOf(Unit.class);
        TypeRef unitType = null;
        try {
            // If resolving the full Unit type fails, the error is ignored and FlowState receives a
            // null type.
            unitType = ClassReflection.typeOf(Unit.class);
        } catch (Throwable ignored) {}
        FlowState typeInfo = new FlowState(unitClass, unitType);
        validateMark = new PluginRegistry("ValidateMark", typeInfo);
        Logger logger2 = LoggerFactory.getLogger("io.ktor.client.plugins.DefaultResponseValidation");
        logger = logger2;
    }
}
