/*
 * Abstract subclass of DocumentUriBuilder that adds no members of its own.
 */
package unnamed;

public abstract class AbstractOptions extends DocumentUriBuilder {
}
