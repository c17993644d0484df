/*
 * Abstract subclass of DocumentUriBuilder that declares no members of its own.
 */
package unnamed;

public abstract class AbstractFeature extends DocumentUriBuilder {
}
