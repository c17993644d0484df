/*
 * Immutable set that stores its members twice. The first size entries of elements serve iteration,
 * copying and the backing-array accessors, and an open-addressed table serves contains. The hash
 * code and size are given at construction and returned as stored.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet2 extends BaseImmutableCollection
{
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * The empty set has zero-length arrays, so contains answers false without probing.
     */
    public static final ImmutableHashSet2 EMPTY_SET = new ImmutableHashSet2(0x0, 0x0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public final transient int hash;
    public final transient Object[] table; // open-addressed slots, null where empty
    public final transient int mask; // applied to every probe index into table
    public final transient int size;

    public final transient Object[] elements;

    public ImmutableHashSet2(int hash, int mask, int size, Object[] elements, Object[] table)
    {
        super(2);
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public Object[] internalArray()
    {
        return elements;
    }

    @Override
    public int internalArrayOffset()
    {
        return 0;
    }

    @Override
    public int internalArrayLength()
    {
        return size;
    }

    @Override
    public int copyInto(Object[] other)
    {
        Object[] elements = this.elements;
        int size = this.size;
        System.arraycopy(elements, 0x0, other, 0x0, size);
        return size;
    }

    @Override
    public boolean contains(Object element)
    {
        Object[] table;
        if (element != null && (table = this.table).length != 0)
        {
            int probe = HashSpreader.spread(element.hashCode());
            // Uses linear probing. The spread hash is masked, and each miss steps one slot and
            // masks again, wrapping to 0. With mask 7 and a spread hash of 13, the slots checked
            // are 5, 6, 7, 0 and so on. The loop ends only at a null slot or a match, so the table
            // must keep a null slot.
            while(true)
            {
                probe &= mask;
                Object it = table[probe];
                if (it == null)
                    return false;
                else if (it.equals(element))
                    return true;
                ++probe;
            }
        }
        else
            return false;
    }

    @Override
    public Iterator iterator()
    {
        // The list view over elements is built on the first call and cached in cachedList for
        // later iterators.
        ImmutableArrayList elements = this.cachedList;
        if (elements == null)
        {
            Object[] arr = this.elements;
            elements = ImmutableArrayList.ofArray(size, arr);
            this.cachedList = elements;
        }
        return elements.listIterator(0x0);
    }

    @Override
    public int size()
    {
        return size;
    }

    @Override
    public int hashCode()
    {
        return hash;
    }
}
