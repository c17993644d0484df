/*
 * Digest that can also report its own length in bytes.
 */
package unnamed;

public interface ByteSized extends Digest {
    int getByteLength();
}
