/*
 * Final subclass of ExceptionUtils that declares no members of its own.
 */
package unnamed;

public final class AdActivityWrapper extends ExceptionUtils {
}
