/*
 * Declares no members of its own, so all its behaviour comes from ByteUtils.
 */
package unnamed;

public final class X500NameWriter extends ByteUtils {
}
