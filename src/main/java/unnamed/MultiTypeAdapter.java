/*
 * One TypeAdapter that behaves three ways depending on kind. Kind 0 maps a ZonedDateTime to a JSON
 * object with dateTime, offset and zone fields, each handled by its own delegate adapter. Kind 1
 * reads a Map either from an array of [key, value] pairs or from a JSON object, and always writes
 * the object form. For kind 1 the key and value adapters are MultiTypeAdapter wrappers whose inner
 * adapter does the reading, and extra supplies the empty map. Any other kind reads through adapter
 * directly and, when writing, may switch to an adapter picked by the value's runtime type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MultiTypeAdapter extends TypeAdapter {
    /**
     * 0 handles ZonedDateTime, 1 handles maps, and anything else uses runtime-type delegation.
     */
    public final int kind;
    /**
     * Its role depends on kind: the LocalDateTime adapter for 0, the key wrapper for 1, and the
     * Gson instance used for runtime lookups otherwise.
     */
    public final Object firstAdapter;
    public final TypeAdapter adapter;
    /**
     * Also depends on kind: the zone adapter for 0, the map constructor for 1, and the declared
     * Type for other kinds.
     */
    public final Object extra;

    public MultiTypeAdapter(Object firstAdapter, TypeAdapter adapter, Object extra, int kind) {
        super();
        this.kind = kind;
        this.firstAdapter = firstAdapter;
        this.adapter = adapter;
        this.extra = extra;
    }

    /**
     * Builds a kind 1 map adapter from the key and value wrappers and the supplier that makes
     * empty maps.
     */
    public MultiTypeAdapter(GsonContext context, MultiTypeAdapter first, MultiTypeAdapter second, ConstructorSupplier supplier) {
        super();
        this.kind = 1;
        this.firstAdapter = first;
        this.adapter = second;
        this.extra = supplier;
    }

    @Override
    public final Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, JsonException {
        int kind = this.kind;
        LocalDateTime time = null;
        Object result = null;
        switch (kind) {
            case 0:
                reader.beginObject();
                ZoneOffset offset = null;
                ZoneId zoneId = null;

                // Reads fields in any order until peek returns 4; unknown names are skipped, and a
                // repeated name overwrites the earlier value.
                while (reader.peek() != 4) {
                    String name = reader.nextName();
                    name.getClass();

                    switch (name) {
                        case "offset":
                            offset = (ZoneOffset) this.adapter.read(reader);
                            continue;
                        case "zone":
                            zoneId = (ZoneId) ((TypeAdapter) extra).read(reader);
                            continue;
                        case "dateTime":
                            time = (LocalDateTime) ((LocalDateTimeAdapter) firstAdapter).read(reader);
                            result = time;
                            continue;
                        default:
                            reader.skipValue();
                            continue;
                    }
                }
                reader.endObject();
                // After the object closes, each field goes through Validation.requireField with
                // its JSON name before the ZonedDateTime is built.
                Validation.requireField(time, "dateTime", reader);
                LocalDateTime time1 = (LocalDateTime) result;
                Validation.requireField(offset, "offset", reader);
                ZoneOffset offset1 = (ZoneOffset) offset;
                Validation.requireField(zoneId, "zone", reader);

                return ZonedDateTime.ofInstant(time1, offset1, (ZoneId) zoneId);
            case 1:
                int token = reader.peek();
                // Token 9 is consumed with nextNull, no map is constructed, and result stays null.
                if (token == 9) {
                    reader.nextNull();
                }
                else {
                    Map map = (Map) ((ConstructorSupplier) extra).construct();
                    result = map;
                    // Token 1 selects the array form, where each element is itself a pair such as
                    // [1, "a"].
                    if (token == 1) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginArray();
                            Object key = ((MultiTypeAdapter) firstAdapter).adapter.read(reader);
                            Object val = ((MultiTypeAdapter) adapter).adapter.read(reader);

                            // A key seen twice fails the read, so [[1,"a"],[1,"b"]] throws
                            // DuplicateKeyException on the second pair instead of keeping "b".
                            if (map.containsKey(key)) {
                                throw new DuplicateKeyException(DeviceUtils.concat(key, "duplicate key: "));
                            }
                            map.put(key, val);
                            reader.endArray();
                        }
                        reader.endArray();
                    }
                    else {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            EmptyCallback.INSTANCE.getClass();
                            // Turn the pending entry name into a value so the key adapter can read it.
                            if (reader instanceof TreeJsonReader) {
                                TreeJsonReader treeReader = (TreeJsonReader) reader;
                                // Pushes the member's value and then its name as a JsonPrimitive,
                                // so the name sits on top and the key adapter reads it before the
                                // value adapter reads the value.
                                treeReader.pushType(5);
                                Map.Entry entry = (Map.Entry) ((Iterator) treeReader.getStack()).next();
                                treeReader.pushValue(entry.getValue());
                                treeReader.pushValue(new JsonPrimitive((String) entry.getKey()));
                            }
                            else {
                                // The streaming reader instead rewrites its pending peeked code: 0
                                // is first filled by doPeek, then 13 becomes 9, 12 becomes 8 and
                                // 14 becomes 10, and any other code throws with "a name".
                                int peeked = reader.peeked;
                                if (peeked == 0) {
                                    peeked = reader.doPeek();
                                }
                                if (peeked == 13) {
                                    reader.peeked = 9;
                                }
                                else {
                                    if (peeked == 12) {
                                        reader.peeked = 8;
                                    }
                                    else {
                                        if (peeked == 14) {
                                            reader.peeked = 10;
                                        }
                                        else {
                                            throw reader.U0("a name");
                                        }
                                    }
                                }
                            }
                            Object key = ((MultiTypeAdapter) firstAdapter).adapter.read(reader);
                            Object val = ((MultiTypeAdapter) adapter).adapter.read(reader);

                            // Same duplicate rule as the array form, applied to keys after the key
                            // adapter has converted them.
                            if (map.containsKey(key)) {
                                throw new DuplicateKeyException(DeviceUtils.concat(key, "duplicate key: "));
                            }
                            map.put(key, val);
                        }
                        reader.endObject();
                    }
                }
                // Returns the filled map, or null when the input was a JSON null.
                return result;
            default:
                // Reading ignores runtime types and uses the declared adapter as is.
                return adapter.read(reader);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        int kind = this.kind;
        Object firstAdapter = this.firstAdapter;
        Object extra = this.extra;
        TypeAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                ZonedDateTime time = (ZonedDateTime) value;
                // A null value is written as JSON null; otherwise the fields are written in the
                // order dateTime, offset, zone.
                if (time == null) {
                    writer.nullValue();
                }
                else {
                    writer.beginObject();
                    writer.name("dateTime");
                    ((LocalDateTimeAdapter) firstAdapter).write(writer, time.toLocalDateTime());
                    writer.name("offset");
                    adapter.write(writer, time.getOffset());
                    writer.name("zone");
                    ((TypeAdapter) extra).write(writer, time.getZone());
                    writer.endObject();
                }
                return;
            case 1:
                Map map = (Map) value;
                if (map == null) {
                    writer.nullValue();
                }
                else {
                    writer.beginObject();
                    // Keys become names through String.valueOf, so key 1 is written as "1"; values
                    // go through the value wrapper's own write.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        writer.name(String.valueOf(entry.getKey()));
                        ((MultiTypeAdapter) adapter).write(writer, entry.getValue());
                    }
                    writer.endObject();
                }
                return;
            default:
                Type type = (Type) extra;
                Type type1;
                // The runtime class replaces the declared type only for non-null values declared
                // as a Class or TypeVariable; a field declared Object that holds a String looks up
                // the adapter for String.
                if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
                    type1 = value.getClass();
                }
                else {
                    type1 = type;
                }
                if (type1 != type) {
                    TypeAdapter runtimeAdapter = ((Gson) firstAdapter).getAdapter(TypeToken.get(type1));
                    // A reflective runtime adapter is used only if the declared adapter, unwrapped
                    // through its delegates, is itself reflective, so a non-reflective declared
                    // adapter wins over a reflective runtime one.
                    if (runtimeAdapter instanceof ReflectiveAdapter) {
                        TypeAdapter current = adapter;
                        while (current instanceof DelegatingAdapter) {
                            TypeAdapter next = ((DelegatingAdapter) current).getDelegate();
                            // Stops when a delegate returns itself, so a self-delegating adapter
                            // cannot loop forever.
                            if (next == current) {
                                break;
                            }
                            current = next;
                        }

                        if (current instanceof ReflectiveAdapter) {
                            adapter = runtimeAdapter;
                        }
                    }
                    else {
                        // A non-reflective runtime adapter is used as it is.
                        adapter = runtimeAdapter;
                    }
                }
                adapter.write(writer, value);
                return;
        }
    }
}
