/*
 * Contract that mixes keyed membership and mutation with copying, comparing, indexing, hashing and
 * writing of ErrorDetails and hash inputs.
 */
package unnamed;

public interface ElementAccessor {
    boolean contains(Object elementId);

    void remove(Object elementId);

    ErrorDetails copy();

    boolean equalTo(ErrorDetails inputArgs, ErrorDetails callerArgs);

    void put(Object key, Object value);

    int indexOf(ErrorDetails inputArgs);

    int hashOf(HashInput input);

    void write(Object data, Sink hasher);
}
