/*
 * Persistent map from LocalKey to ValueHolder, built on a shared trie node structure with a size.
 * Its Map overrides narrow the untyped Object parameters: a key that is not a LocalKey, or a value
 * that is not a ValueHolder, is treated as absent without querying the trie.
 */
package unnamed;

public final class DefaultValueMap extends PersistentMapBase implements LocalMap {

    public static final DefaultValueMap EMPTY;

    public DefaultValueMap(TrieNode nodeFamily, int size) {
        super(nodeFamily, size);
    }

    @Override
    public final boolean containsKey(Object other) {
        return !(other instanceof LocalKey) ? false : super.containsKey((LocalKey)other);
    }

    @Override
    public final boolean containsValue(Object other) {
        return !(other instanceof ValueHolder) ? false : super.containsValue((ValueHolder)other);
    }

    @Override
    public final Object get(Object key) {
        // A non-LocalKey key returns null, the same result as a missing LocalKey.
        return !(key instanceof LocalKey) ? null : ((ValueHolder)super.get(((LocalKey)key)));
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A non-LocalKey key returns defaultValue unchanged. Otherwise defaultValue is cast to
        // ValueHolder before the lookup, so it must be a ValueHolder or null.
        return !(key instanceof LocalKey) ? defaultValue : ((ValueHolder)LocalMap.super.getOrDefault(((LocalKey)key), (ValueHolder)defaultValue));
    }

    static {
        // Shared empty instance: the empty trie with a size of 0.
        EMPTY = new DefaultValueMap(TrieNode.EMPTY, 0);
    }
}
