/*
 * Lookup contract: reports a size and resolves keys, which may throw SerializationException.
 */
package unnamed;

public interface Resolver2 {
	int size();
	ResolvedValue resolve(ResolveKey key) throws SerializationException;
}
