/*
 * Marker interface extending ContextBase and adding no members of its own.
 */
package unnamed;

public interface ExtractorHolder extends ContextBase {
}
