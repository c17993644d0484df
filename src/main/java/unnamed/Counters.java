/*
 * Holds three public integer counters, each starting at zero.
 */
package unnamed;

public final class Counters {
    public int numberOfTokens = 0;
    public int namedModuleAccessToken = 0;
    public int exportAccessToken = 0;

}
