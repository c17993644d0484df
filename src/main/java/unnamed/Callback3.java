/*
 * Marker interface adding no members beyond the Thumbnailer interface it extends.
 */
package unnamed;

public interface Callback3
    extends Thumbnailer
{
}
