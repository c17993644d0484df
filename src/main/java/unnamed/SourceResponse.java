/*
 * Immutable holder for a source, options, a config and a status code. The overrides report
 * statusCode as the sort order, the source as the data source and the config as the dao. options
 * is kept but no accessor here returns it.
 */
package unnamed;

public final class SourceResponse extends RoomHost {
    public final SourceData source;
    public final ProviderHolder2 options;
    public final SourceConfig config;
    public final Integer statusCode;

    public SourceResponse(SourceData source, ProviderHolder2 options, SourceConfig config, Integer statusCode) {
        this.source = source;
        this.options = options;
        this.config = config;
        this.statusCode = statusCode;
    }

    @Override
    public final Integer getSortOrder() {
        return this.statusCode;
    }

    @Override
    public final DataSource getDataSource() {
        return this.source;
    }

    @Override
    public final SourceConfig getDao() {
        return this.config;
    }
}
