/*
 * An immutable pairing of an archive file with its entry type.
 */
package unnamed;

public final class TypedPair {
    public final ArchiveFile archiveFile;
    public final EntryType type;

    public TypedPair(EntryType type, ArchiveFile archiveFile) {
        this.type = type;
        this.archiveFile = archiveFile;
    }
}
