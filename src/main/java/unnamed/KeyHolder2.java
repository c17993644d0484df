/*
 * Abstract base that holds one java.security.Key, fixed at construction, for its subclasses.
 */
package unnamed;

import java.security.Key;

public abstract class KeyHolder2
{
    public final Key key;

    public KeyHolder2(Key key)
    {
        this.key = key;
    }
}
