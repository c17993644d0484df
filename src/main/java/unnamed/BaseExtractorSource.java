/*
 * Adds nothing to ExtractorSource; it is an abstract type for subclasses.
 */
package unnamed;

public abstract class BaseExtractorSource extends ExtractorSource {
}
