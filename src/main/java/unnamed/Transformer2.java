/*
 * Declares a single operation that maps one SizeFunction to another.
 */
package unnamed;

public interface Transformer2 {
    SizeFunction transform(SizeFunction sizeFunction);
}
