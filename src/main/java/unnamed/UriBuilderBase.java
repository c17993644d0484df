/*
 * Adds nothing to DocumentUriBuilder; it is an abstract type for subclasses.
 */
package unnamed;

public abstract class UriBuilderBase extends DocumentUriBuilder {
}
