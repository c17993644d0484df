/*
 * Marker interface extending EntryLike and adding no members of its own.
 */
package unnamed;

public interface ExtractorProvider extends EntryLike {
}
