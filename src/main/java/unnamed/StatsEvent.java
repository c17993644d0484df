/*
 * Record adding an EventSource and start and end times in milliseconds to the id and name passed
 * to TimedRecord.
 */
package unnamed;

public final class StatsEvent extends TimedRecord {
    public final EventSource source;
    public final long startMillis;
    public final long endMillis;

    public StatsEvent(long id, String name, EventSource source, long startMillis, long endMillis) {
        super(id, name);
        this.source = source;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
