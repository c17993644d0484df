/*
 * Single-method interface through which callers obtain a SessionStats via getStats.
 */
package unnamed;

public interface SessionStatsSource {
    SessionStats getStats();
}
