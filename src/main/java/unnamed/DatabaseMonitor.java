package unnamed;

/** Where a database's checks report: warnings and errors, each to the log. */
public final class DatabaseMonitor {
    /**
     * Each channel logs at its own priority, WARN or ERROR.
     */
    public final MonitorChannel warnings = new MonitorChannel(android.util.Log.WARN);
    public final MonitorChannel errors = new MonitorChannel(android.util.Log.ERROR);
}
