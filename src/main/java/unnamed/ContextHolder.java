/*
 * Combines several unrelated behaviours, chosen by kind, that all work through one Object field
 * named value. value may hold a concurrent cache for getOrCreate, a map from names to string lists
 * for the multi-value methods, or a list of source-info entries. It may also hold a bundle
 * listener, a Class for the ASN.1 type checks, or the next holder for dispatch. Each method casts
 * value to the type it needs, so a mismatched call throws ClassCastException. Subclasses supply
 * createValue, configure, accepts, readPayload and the encoding methods.
 */
package unnamed;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ContextHolder implements BundleCallback, ValuesBuilder {

    // Selects which of the merged behaviours this instance has.
    public final int kind;

    // Per-instance mutable field — meaning depends on kind.
    public Object value;

    /**
     * Kind 12 starts with a ConcurrentHashMap, kind 9 with a ValueStore, and any other kind with
     * an ArrayList.
     */
    public ContextHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                value = new ConcurrentHashMap<Object, Object>();
                break;
            case 9:
                value = new ValueStore();
                break;
            default:
                value = new ArrayList();
                break;
        }
    }

    /**
     * Leaves value null.
     */
    public ContextHolder(int kind, boolean sharedValue) {
        this.kind = kind;
    }

    public ContextHolder(int kind, Object sharedValue) {
        this.kind = kind;
        this.value = sharedValue;
    }

    public void checkName(String name) {
        if (name == null) {
            throw new NullPointerException();
        }
    }

    public abstract Object createValue();

    public Object getOrCreate(CacheKey key, DocumentUriBuilder builder) {
        ConcurrentHashMap cache = (ConcurrentHashMap) value;
        // Fast path: an existing entry is returned without calling createValue.
        Object existing = cache.get(key);
        if (existing != null) {
            return existing;
        } else {
            Object created = this.createValue();
            // putIfAbsent settles races: only the thread whose value was stored runs the cleanup,
            // and a losing thread discards its value and returns the winner's.
            existing = cache.putIfAbsent(key, created);
            if (existing == null) {
                int count = builder.itemCount();

                // Walks from the end so dropping an item does not shift indices still to visit;
                // [A, PENDING, B, PENDING] ends as [A, B].
                for (int index = count - 1; index >= 0; --index) {
                    Object item = builder.itemAt(index);
                    if (KeyMarkers.PENDING.equals(item)) {
                        builder.dropItem(index);
                    }
                }

                return created;
            } else {
                return existing;
            }
        }
    }

    @Override
    public Set entries() {
        // The returned view is read-only, but the lists it reaches are the live ones.
        Set entrySet = ((Map) value).entrySet();
        if (entrySet == null) {
            throw new NullPointerException();
        } else {
            Set unmodifiable = Collections.unmodifiableSet(entrySet);
            if (unmodifiable == null) {
                throw new NullPointerException();
            } else {
                return unmodifiable;
            }
        }
    }

    @Override
    public void appendAll(String name, Iterable values) {
        if (name == null) {
            throw new NullPointerException();
        } else if (values == null) {
            throw new NullPointerException();
        } else {
            // The list is created before the elements are checked, so a failing check still leaves
            // an empty list under name.
            List list = this.getOrCreateList(name);
            Iterator iterator = values.iterator();

            // Every element is checked before any is copied, so a null element throws and nothing
            // is appended; a non-String element throws ClassCastException.
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                this.checkName(item);
            }

            CollectionUtils.copyInto(values, list);
        }
    }

    public void putCompatTemplate(Bundle bundle) {
        // getTemplate returns null here, so nothing is added unless a subclass overrides it.
        String template = this.getTemplate();
        if (template != null) {
            bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template);
        }
    }

    public String getTemplate() {
        return null;
    }

    @Override
    public boolean equals(Object obj){
        // Kind 2 compares identity; other kinds use Object.equals, which also compares identity.
        switch (kind) {
            case 2:
                return this == obj;
            default:
                return super.equals(obj);
        }
    }

    public void addValue(String name, String item) {
        if (name == null) {
            throw new NullPointerException();
        } else if (item == null) {
            throw new NullPointerException();
        } else {
            this.checkName(item);
            this.getOrCreateList(name).add(item);
        }
    }

    /**
     * Depth-first search of the source-group tree for target. A group without a children list
     * counts as a match and records bitPos. Once target is found, each level records an entry with
     * id 0 as the recursion unwinds, innermost first. An unexpected child type is reported and
     * ends the search with false.
     */
    public boolean containsSource(int bitPos, SourceGroup context, Object target) {
        ArrayList children = context.children;
        if (children == null) {
            addEntry(bitPos, context, null);
            return true;
        }
        int size = children.size();
        for (int index = 0; index < size; index++) {
            Object child = children.get(index);
            if (child instanceof SourceLocation) {
                if (child == target) {
                    addEntry(0, context, child);
                    return true;
                }
            } else if (child instanceof SourceGroup) {
                if (containsSource(bitPos, (SourceGroup) child, target)) {
                    addEntry(0, context, child);
                    return true;
                }
            } else {
                Assertions.reportUnexpected(child, "Unexpected child source info ");
                return false;
            }
        }

        return false;
    }

    public void addEntry(int entryId, SourceGroup context, Object value) {
        // Appends an entry carrying entryId to the list held in value.
        SourceInfoEntry entry = new SourceInfoEntry(entryId, null, null);
        ((ArrayList) this.value).add(entry);
    }

    public void addMatching(int bitPos, Object marker, SourceGroup context, Object extra) {
        // Records bitPos only when marker equals SourceMarkers.GROUP.
        if (!ActivityOptionsFactory.isEqual(marker, SourceMarkers.GROUP)) {
            return;
        }
        addEntry(bitPos, context, null);
    }

    public abstract void configure(ConnectionManager manager);

    public abstract boolean accepts(Payload payload);

    /**
     * The three bundle callbacks forward unchanged to the listener held in value.
     */
    @Override
    public void onDismissed(Bundle bundle) {
        ((ads_mobile_sdk.BundleEventListener) value).onDismissed(bundle);
    }

    @Override
    public void onError(Bundle bundle) {
        ((ads_mobile_sdk.BundleEventListener) value).onError(bundle);
    }

    @Override
    public void onShown(Bundle bundle) {
        ((ads_mobile_sdk.BundleEventListener) value).onShown(bundle);
    }

    public void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void checkInstance(AsnPrimitive primitive) {
        // value holds the expected Class here; a primitive of any other class goes to
        // Assertions.fail.
        boolean matches = ((Class) value).isInstance(primitive);
        if (!matches) {
            Assertions.fail("unexpected object: " + primitive.getClass().getName());
        }
    }

    public String getFirst(String name) {
        List list = this.getList(name);
        // Null when no list exists for name; otherwise the first element.
        return list != null ? (String) CollectionUtils.firstOrNull(list) : null;
    }

    public List getList(String name) {
        if (name == null) {
            throw new NullPointerException();
        } else {
            return (List) ((Map) this.value).get(name);
        }
    }

    public List getOrCreateList(String name) {
        Map values = (Map) this.value;
        List list = (List) values.get(name);
        if (list == null) {
            list = new ArrayList();
            // The key check runs before put, so a null name throws instead of being stored.
            this.checkKey(name);
            values.put(name, list);
        }

        return list;
    }

    public AsnPrimitive readFrom(TaggedObject tagged, boolean explicit) {
        ObjectChecks.check(tagged);
        // This holder is passed to resolveBase, and the result must then pass the Class check.
        AsnPrimitive primitive = tagged.resolveBase(explicit, this);
        this.checkInstance(primitive);
        return primitive;
    }

    /**
     * Implicit encodings are rejected in both the primitive and constructed forms.
     */
    public AsnPrimitive readImplicitPrimitive(ByteArrayValue encoded) {
        String message = "unexpected implicit primitive encoding";
        throw new IllegalStateException(message);
    }

    public AsnPrimitive readImplicitConstructed(ConstructedObject encoded) {
        String message = "unexpected implicit constructed encoding";
        throw new IllegalStateException(message);
    }

    // Handles the payload here if accepted, otherwise hands it to the next holder.
    public void dispatch(Payload packet) throws StreamException {
        // Holders form a chain: the first whose accepts returns true reads the payload, and value
        // links to the next holder.
        if (accepts(packet)) {
            readPayload(packet);
        } else {
            ((ContextHolder) value).dispatch(packet);
        }
    }

    public abstract void readPayload(Payload packet) throws StreamException;


    public abstract EncodedValue encodeContent(EncodingContext context, byte[] bytes);

    public abstract void write(EncodedValue encoded, EncodedOutput output) throws IOException;

    public abstract int measure(EncodedValue encoded) throws IOException;


    public AsnPrimitive decode(byte[] bytes) {
        // Bytes are parsed first, then the result must match the Class in value.
        AsnPrimitive primitive = AsnPrimitive.fromBytes(bytes);
        this.checkInstance(primitive);
        return primitive;
    }
}
