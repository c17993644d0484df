/*
 * Stores protobuf fields as parallel arrays of tags and values, grows them on append, computes and
 * caches their encoded size, writes them out by wire type and compares them by content. Each tag
 * keeps the field number above its three wire-type bits. Values are Long for wire types 0 and 1,
 * Integer for 5, jp0 for 2 and a nested ProtoUnknownFields for group type 3. Only instances built
 * as mutable accept addField.
 */
package unnamed;

import java.util.Arrays;

public final class ProtoUnknownFields {
    /**
     * The shared empty instance has zero-length arrays and is immutable, so addField on it goes to
     * throwUnsupportedOperation.
     */
    public static final ProtoUnknownFields EMPTY = new ProtoUnknownFields(0, new int[0], new Object[0], false);
    public int count;
    /**
     * Holds -1 until getSerializedSize stores a result.
     */
    public int memoizedSize;
    public boolean mutable;
    public int[] tags;
    public Object[] values;

    public ProtoUnknownFields(int n10, int[] nArray, Object[] objectArray, boolean bl2) {
        this.memoizedSize = -1;
        this.count = n10;
        this.tags = nArray;
        this.values = objectArray;
        this.mutable = bl2;
    }

    /**
     * Starts with room for 8 fields and accepts appends.
     */
    public static ProtoUnknownFields newMutableInstance() {
        int[] nArray = new int[8];
        Object[] objectArray = new Object[8];
        return new ProtoUnknownFields(0, nArray, objectArray, true);
    }

    /**
     * Grows from the count, not the array length: with count 8 and 9 needed, 8/2+8 = 12 is used; a
     * smaller requested size is raised to at least 8.
     */
    public final void ensureCapacity(int n10) {
        int[] nArray = this.tags;
        if (n10 > nArray.length) {
            int n11 = this.count;
            int n12 = n11 / 2 + n11;
            if (n12 >= n10) {
                n10 = n12;
            }
            if (n10 < 8) {
                n10 = 8;
            }
            this.tags = Arrays.copyOf(nArray, n10);
            this.values = Arrays.copyOf(this.values, n10);
        }
    }

    public final int getSerializedSize() {
        int n10 = this.memoizedSize;
        if (n10 != -1) {
            return n10;
        }
        n10 = 0;
        int n11 = 0;
        while (n10 < this.count) {
            // each tag holds the field number above a 3-bit wire type
            int n12 = this.tags[n10];
            int n13 = n12 >>> 3;
            int n14 = n12 & 7;
            if (n14 != 0) {
                if (n14 != 1) {
                    if (n14 != 2) {
                        if (n14 != 3) {
                            if (n14 != 5) {
                                // Wire types 4, 6 and 7 go to ThrowHelpers.k; the 0 returned after
                                // it is not cached.
                                ThrowHelpers.k(l04.c());
                                return 0;
                            } else {
                                // Fixed 32-bit fields cost the tag size from r31.e plus 4 bytes.
                                n14 = r31.e(n13) + 4;
                                n11 += n14;
                            }
                        } else {
                            // A group is counted as two tags, the start and end markers writeTo
                            // emits, plus the nested fields' own size.
                            int n15 = r31.e(n13) * 2;
                            ProtoUnknownFields object2 = (ProtoUnknownFields)this.values[n10];
                            n12 = object2.getSerializedSize();
                            n12 = n15 + n12;
                            n11 += n12;
                        }
                    } else {
                        Object object = this.values[n10];
                        // Length-delimited values are sized by r31.a from the field number and the
                        // jp0 value.
                        n14 = r31.a(n13, (jp0)object);
                        n11 += n14;
                    }
                } else {
                    // Fixed 64-bit fields cost the tag size plus 8 bytes.
                    n14 = r31.e(n13) + 8;
                    n11 += n14;
                }
            } else {
                Object object = this.values[n10];
                Long l11 = (Long)object;
                long l12 = l11;
                // Varints cost the tag size plus r31.g of the Long value.
                n12 = r31.e(n13);
                n13 = r31.g(l12);
                n12 += n13;
                n11 += n12;
            }
            ++n10;
        }
        // Cached so later calls return at once.
        this.memoizedSize = n11;
        return n11;
    }

    public final void addField(int n10, Object object) {
        boolean bl2 = this.mutable;
        if (bl2) {
            int n11 = this.count;
            int n12 = n11 + 1;
            // Capacity is made for count + 1 before writing at index count, and the count rises
            // only after both slots are set.
            this.ensureCapacity(n12);
            this.tags[n11] = n10;
            this.values[n11] = object;
            this.count = n12;
            return;
        }
        ThrowHelpers.throwUnsupportedOperation();
    }

    public final void writeTo(Producer producer) {
        r31 object;
        int n10 = this.count;
        // With no fields nothing is written and producer.a is never read.
        if (n10 != 0) {
            object = (r31)producer.a;
            int n11 = 0;
            while (n11 < this.count) {
                int n13 = this.tags[n11];
                n10 = n13 >>> 3;
                int n14 = n13 & 7;
                Object object3 = this.values[n11];
                switch (n14) {
                    default: {
                        // An unknown wire type stops the loop here, so fields before it stay
                        // written.
                        Assertions.j(l04.c());
                        return;
                    }
                    case 5: {
                        object.l(n10, (Integer)object3);
                        break;
                    }
                    case 3: {
                        // A group is framed by wire type 3 and 4 markers for the same field number
                        // around the nested fields.
                        object.t(n10, 3);
                        ((ProtoUnknownFields)object3).writeTo(producer);
                        object.t(n10, 4);
                        break;
                    }
                    case 2: {
                        object.k(n10, (jp0)object3);
                        break;
                    }
                    case 1: {
                        object.n(n10, (Long)object3);
                        break;
                    }
                    case 0: {
                        object.w(n10, (Long)object3);
                    }
                }
                ++n11;
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        int n10;
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        boolean bl2 = object instanceof ProtoUnknownFields;
        if (!bl2) {
            return false;
        }
        ProtoUnknownFields other = (ProtoUnknownFields)object;
        // Only the first count entries are compared, so spare capacity, mutable and memoizedSize
        // never affect the result.
        int n11 = this.count;
        int n12 = other.count;
        if (n11 != n12) {
            return false;
        }
        int[] nArray = this.tags;
        int[] nArray2 = other.tags;
        for (n12 = 0; n12 < n11; ++n12) {
            if (nArray[n12] == nArray2[n12]) continue;
            return false;
        }
        Object[] objectArray = this.values;
        Object[] objectArray2 = other.values;
        for (n10 = 0; n10 < this.count; ++n10) {
            if (objectArray[n10].equals(objectArray2[n10])) continue;
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n10 = this.count;
        // Mixes the count, then the tags, then the values over the first count entries only,
        // matching equals; an empty set gives (527*31 + 17)*31 + 17 = 506991.
        int n12 = (527 + n10) * 31;
        int n13 = 17;
        int[] nArray = this.tags;
        for (int n11 = 0; n11 < n10; ++n11) {
            n13 = n13 * 31 + nArray[n11];
        }
        int n14 = (n12 + n13) * 31;
        Object[] objectArray = this.values;
        int n15 = this.count;
        int n16 = 17;
        for (int n11 = 0; n11 < n15; ++n11) {
            n16 = n16 * 31 + objectArray[n11].hashCode();
        }
        return n14 + n16;
    }
}
