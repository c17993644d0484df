/*
 * Builds a counted collection by keeping one count per element in a CountMap. addCopies raises an
 * element's count, first swapping in a private copy of the map when copyOnWrite is set. add
 * delegates to it with a count of one and returns this, so calls can be chained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class ListBuilder extends CollectionBuilder
{

    public CountMap entries;
    /**
     * While true, the next non-zero addCopies copies every key and count into a fresh map before
     * writing.
     */
    public boolean copyOnWrite;

    // Adds the element i more times; a shared map is copied first.
    public final void addCopies(int i, Object obj)
    {
        Objects.requireNonNull(entries);
        // A zero count returns before the copy, so copyOnWrite stays set.
        if (i == 0)
        {
            return;
        }
        if (copyOnWrite)
        {
            CountMap source = entries;
            CountMap copy = new CountMap();
            copy.ensureCapacity(source.size);
            // k walks from 0 to size-1, then becomes -1 to end the loop; an empty source skips the
            // loop entirely.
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
        // A null element fails here with NullPointerException before any count is touched.
        obj.getClass();
        CountMap map = entries;
        // Adds to the current count: an existing count of 2 with i of 3 stores 5.
        map.put(map.countOf(obj) + i, obj);
    }

    @Override
    public final CollectionBuilder add(Object obj)
    {
        addCopies(1, obj);
        return this;
    }

    /**
     * The list builder of the ads SDK's element lists, which has another base.
     */
    public static final class ElementListBuilder extends ads_mobile_sdk.iu0 {
        public final void addTo(ArrayList dst) {
            b$1();
            ads_mobile_sdk.tv0 outer = (ads_mobile_sdk.tv0) this.b;
            ElementList data = ads_mobile_sdk.tv0.d(outer);
            if (!((ads_mobile_sdk.j) data).a) {
                ads_mobile_sdk.wm1 wrapped = (ads_mobile_sdk.wm1) data;
                ads_mobile_sdk.tv0.u(outer, wrapped.a(wrapped.c * 2));
            }
            ads_mobile_sdk.iu0.a(dst, ads_mobile_sdk.tv0.d(outer));
        }

        public ElementListBuilder(ads_mobile_sdk.ku0 seed) {
            super(seed);
        }
    }
}
