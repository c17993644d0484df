/*
 * Mutable holder for one ConfigInfo, which stays null until a caller sets it.
 */
package unnamed;

public final class ResultHolder2 {

    public ConfigInfo info;
}
