/*
 * Walks an IntKeyMap by position and acts as its own Map.Entry: next returns this same object, so
 * key, value and setValue always refer to the entry at the current index. entryValid is set by
 * next and cleared by remove. While it is clear, the entry methods call
 * Assertions.throwIllegalState instead of reading the map. A retained entry therefore changes as
 * iteration moves on.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator
    implements Iterator, Map.Entry
{

    public final IntKeyMap map;
    /**
     * Last index still to visit, lowered by one on each remove so it tracks the shrinking map.
     */
    public int end;
    public boolean entryValid;
    public int index;

    public MapEntryIterator(IntKeyMap intkeymap)
    {
        map = intkeymap;
        end = map.size - 1;
        // Starting one before the first slot lets next simply increment.
        index = -1;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (entryValid)
        {
            if (obj instanceof Map.Entry)
            {
                boolean flag;
                if (Objects2.equal(((Map.Entry)obj).getKey(), map.keyAt(index)) && Objects2.equal(((Map.Entry)obj).getValue(), map.valueAt(index)))
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                return flag;
            } else
            {
                return false;
            }
        }
        Assertions.throwIllegalState("This container does not support retaining Map.Entry objects");
        return false;
    }

    @Override
    public final Object getKey()
    {
        if (entryValid)
        {
            return map.keyAt(index);
        } else
        {
            Assertions.throwIllegalState("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final Object getValue()
    {
        if (entryValid)
        {
            return map.valueAt(index);
        } else
        {
            Assertions.throwIllegalState("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final boolean hasNext()
    {
        return index < end;
    }

    @Override
    public final int hashCode()
    {
        if (entryValid)
        {
            Object key = map.keyAt(index);
            Object value = map.valueAt(index);
            // Key hash XOR value hash, with null counted as 0, so this entry hashes like any other
            // Map.Entry that follows the same rule.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
        Assertions.throwIllegalState("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Object next()
    {
        if (!hasNext())
        {
            ThrowHelpers.throwNoSuchElementDefault();
            return null;
        }
        index = index + 1;
        entryValid = true;
        return this;
    }

    @Override
    public final void remove()
    {
        if (!entryValid)
        {
            ThrowHelpers.throwIllegalStateDefault();
            return;
        }
        map.removeAt(index);
        // Stepping index and end back makes the next call to next return to this same index.
        // Example: size 3 gives end 2; after visiting 0 and 1, remove leaves index 0 and end 1,
        // next moves to 1, and hasNext is then false.
        index = index - 1;
        end = end - 1;
        entryValid = false;
    }

    @Override
    public final Object setValue(Object obj)
    {
        if (entryValid)
        {
            return map.setValueAt(index, obj);
        } else
        {
            Assertions.throwIllegalState("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final String toString()
    {
        // Goes through getKey and getValue, so it needs a valid entry just as they do.
        return (new StringBuilder()).append(getKey()).append("=").append(getValue()).toString();
    }
}
