/*
 * Abstract subclass of DocumentUriBuilder that adds no members.
 */
package unnamed;

public abstract class ResultBase2 extends DocumentUriBuilder {
}
