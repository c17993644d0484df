package unnamed;

import java.util.Objects;

public final class ListBuilder extends CollectionBuilder
{

    public CountMap entries;
    public boolean copyOnWrite;

    // Adds the element i more times; a shared map is copied first.
    public final void addCopies(int i, Object obj)
    {
        Objects.requireNonNull(entries);
        if (i == 0)
        {
            return;
        }
        if (copyOnWrite)
        {
            CountMap source = entries;
            CountMap copy = new CountMap();
            copy.ensureCapacity(source.size);
            int k;
            if (source.size == 0)
            {
                k = -1;
            } else
            {
                k = 0;
            }
            while (k != -1) 
            {
                Object obj1;
                ErrorLogger.checkElementIndex(k, source.size);
                obj1 = source.keys[k];
                ErrorLogger.checkElementIndex(k, source.size);
                copy.put(source.counts[k], obj1);
                k++;
                if (k >= source.size)
                {
                    k = -1;
                }
            }
            entries = copy;
        }
        copyOnWrite = false;
        obj.getClass();
        CountMap map = entries;
        map.put(map.countOf(obj) + i, obj);
    }

    @Override
    public final CollectionBuilder add(Object obj)
    {
        addCopies(1, obj);
        return this;
    }
}
