/*
 * Combines iteration with AutoCloseable, narrowing close so it throws no checked exception.
 */
package unnamed;

import java.util.Iterator;

public interface CloseableIterator extends Iterator, AutoCloseable {

    @Override // java.lang.AutoCloseable
    void close();
}
