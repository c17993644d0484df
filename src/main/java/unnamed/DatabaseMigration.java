package unnamed;

/** A step of the database schema from one version to the next; kind tells the steps apart. */
public final class DatabaseMigration {
    public final int startVersion;
    public final int endVersion;
    public final int kind;

    /**
     * Stored as given, with no check that endVersion follows startVersion.
     */
    public DatabaseMigration(int startVersion, int endVersion, int kind) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
        this.kind = kind;
    }
}
