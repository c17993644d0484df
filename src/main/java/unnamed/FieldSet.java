/*
 * Holds field values in a SmallSortedMap keyed by FieldDescriptor and writes single field values
 * in protobuf wire format. writeField writes the tag with the type's wire type, then encodes the
 * value by the type's ordinal; groups are instead framed by start and end tags around the message.
 * makeImmutable freezes the map and its nested messages on the first call, and clone makes a
 * mutable copy whose repeated lists are new. equals and hashCode both go by the map alone.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet {
    /**
     * Set once makeImmutable has run, so any later call returns at once.
     */
    public boolean immutable = false;
    public static final int DEFAULT_TAG = 0;
    public final SmallSortedMap fields = new SmallSortedMap();

    static {
        // Builds an immutable empty set; the instance is not kept
        new FieldSet(0);
    }

    public FieldSet() {
    }

    /**
     * The argument is unused; this constructor yields a set that is immutable from the start.
     */
    public FieldSet(int marker) {
        makeImmutable();
        makeImmutable();
    }

    /**
     * value must already hold the boxed type that its case casts to, for example a Long for
     * ordinals 2, 3, 5, 15 and 17, or a ClassCastException follows.
     */
    public static void writeField(WireWriter writer, FieldType fieldType, int fieldNumber, Object value) throws IOException {
        if (fieldType != FieldType.GROUP) {
            writer.writeTag(fieldNumber, fieldType.wireType);
            WireType wt = WireType.INT;
            switch (fieldType.ordinal()) {
                case 0:
                    // Doubles and floats are written as their raw IEEE 754 bits, so NaN payloads
                    // are kept unchanged.
                    double d = (Double) value;
                    writer.writeFixed64(Double.doubleToRawLongBits(d));
                    return;
                case 1:
                    float f = (Float) value;
                    writer.writeFixed32(Float.floatToRawIntBits(f));
                    return;
                case 12:
                    writer.writeUInt32((Integer) value);
                    return;
                case 5:
                    writer.writeFixed64((Long) value);
                    return;
                case 6:
                    writer.writeFixed32((Integer) value);
                    return;
                case 2:
                    writer.writeUInt64((Long) value);
                    return;
                case 3:
                    writer.writeUInt64((Long) value);
                    return;
                case 4:
                    writer.writeInt32((Integer) value);
                    return;
                case 7:
                    writer.writeBool(((Boolean) value) ? (byte) 1 : (byte) 0);
                    return;
                case 8:
                    // A ByteString value goes through writeBytesMessage; anything else is cast to
                    // String.
                    if (value instanceof ByteString) {
                        writer.writeBytesMessage((ByteString) value);
                        return;
                    } else {
                        writer.writeString((String) value);
                        return;
                    }
                case 10:
                    writer.writeMessage((MessageLite) value);
                    return;
                case 11:
                    if (value instanceof ByteString) {
                        writer.writeBytesMessage((ByteString) value);
                        return;
                    } else {
                        byte[] array = (byte[]) value;
                        writer.writeRawBytes(array.length, array);
                        return;
                    }
                case 13:
                    // Enum values are written by their number, and plain Integers are accepted as
                    // well.
                    if (value instanceof EnumLite) {
                        writer.writeInt32(((EnumLite) value).getNumber());
                        return;
                    } else {
                        writer.writeInt32((Integer) value);
                        return;
                    }
                case 14:
                    writer.writeFixed32((Integer) value);
                    return;
                case 15:
                    writer.writeFixed64((Long) value);
                    return;
                case 16:
                    int n = (Integer) value;
                    // ZigZag encoding maps small negatives to small unsigned values: 0 gives 0, -1
                    // gives (-1) ^ (-2) = 1, 1 gives 2, and -2 gives 3.
                    writer.writeUInt32((n >> 31) ^ (n + n));
                    return;
                case 17:
                    long l = (Long) value;
                    // The same ZigZag mapping for 64-bit values, with the sign spread by >> 63.
                    writer.writeUInt64((l >> 63) ^ (l + l));
                    return;
                case 9:
                    ((ExtensionLite) (MessageLite) value).writeTo(writer);
                    return;
            }
            return;
        }
        // Groups have no length prefix: wire type 3 opens the group and 4 closes it, both with the
        // same field number.
        MessageLite group = (MessageLite) value;
        writer.writeTag(fieldNumber, 3);
        ((ExtensionLite) group).writeTo(writer);
        writer.writeTag(fieldNumber, 4);
    }

    public final void makeImmutable() {
        // Only the first call does any work.
        if (this.immutable) return;
        SmallSortedMap fs = this.fields;
        int sortedSize = fs.size;
        // Nested messages are frozen through their schema and marked immutable, first among the
        // array entries, then among those reached through entrySet.
        for (int i = 0; i < sortedSize; i++) {
            Object value = fs.getArrayEntry(i).value;
            if (value instanceof ExtensionLite) {
                ExtensionLite e = (ExtensionLite) value;
                SchemaRegistry.getInstance().getSchema(e.getClass()).makeImmutable(e);
                e.markImmutable();
            }
        }
        Iterator iterator = fs.entrySet().iterator();
        while (iterator.hasNext()) {
            Object value = ((Map.Entry) iterator.next()).getValue();
            if (value instanceof ExtensionLite) {
                ExtensionLite msgLite = (ExtensionLite) value;
                SchemaRegistry.getInstance().getSchema(msgLite.getClass()).makeImmutable(msgLite);
                msgLite.markImmutable();
            }
        }
        // Repeated values are wrapped as unmodifiable lists and replaced in place in the map.
        if (!fs.immutable) {
            for (int i = 0; i < fs.size; i++) {
                FieldDescriptor descriptor_type = (FieldDescriptor) fs.getArrayEntry(i).key;
                if (descriptor_type.isRepeated()) {
                    fs.getArrayEntry(i).value = Collections.unmodifiableList((List) fs.getArrayEntry(i).value);
                }
            }
            Iterator entryIterator = fs.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                if (((FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        if (!fs.immutable) {
            // Empty maps are swapped for the shared EMPTY_MAP and the others are wrapped
            // unmodifiable; setting fs.immutable keeps later calls from wrapping them again.
            fs.overflowEntries = fs.overflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fs.overflowEntries);
            fs.overflowEntriesView = fs.overflowEntriesView.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fs.overflowEntriesView);
            fs.immutable = true;
        }
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        // The copy starts mutable even when this set is immutable.
        FieldSet clone = new FieldSet();
        SmallSortedMap fs = this.fields;
        for (int i = 0; i < fs.size; i++) {
            FieldDescriptor descriptor_type = (FieldDescriptor) fs.getArrayEntry(i).key;
            Object value = fs.getArrayEntry(i).value;
            // Repeated lists get a new ArrayList so the copy can change them without touching this
            // set; other values, messages included, are shared.
            clone.fields.put(descriptor_type, descriptor_type.isRepeated() ? new ArrayList((List) value) : value);
        }
        Iterator iterator = fs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object value = entry.getValue();
            clone.fields.put(entry.getKey(), ((FieldDescriptor) entry.getKey()).isRepeated() ? new ArrayList((List) value) : value);
        }
        return clone;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FieldSet)) return false;
        FieldSet fieldSet = (FieldSet) other;
        // Equality and hash depend on the map only, so the immutable flag does not affect them.
        return fields.equals(fieldSet.fields);
    }

    @Override
    public final int hashCode() {
        return fields.hashCode();
    }
}
