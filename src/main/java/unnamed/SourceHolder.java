/*
 * Fixed SourceProvider over one DataSource: isReady always answers false, and getSource returns
 * the source given at construction.
 */
package unnamed;

public final class SourceHolder implements SourceProvider {
    public final DataSource source;

    public SourceHolder(DataSource source) {
        this.source = source;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final DataSource getSource() {
        return this.source;
    }
}
