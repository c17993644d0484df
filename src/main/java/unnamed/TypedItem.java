/*
 * Anything that reports an integer type through getType.
 */
package unnamed;

public interface TypedItem {
    int getType();
}
