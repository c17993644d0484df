/*
 * Packs many small unrelated functions into one Function, choosing which one runs from the kind
 * fixed at construction. Kinds 15 to 21 are handled by the outer switch, and every other kind
 * falls through to the inner one, whose default returns a new counter. Each branch casts its
 * argument to the type it expects, so an argument of the wrong type raises ClassCastException.
 */
package unnamed;

import android.util.JsonReader;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Stream;

import ads_mobile_sdk.av2;

public final class DispatchFunction2 implements Function {
    public final int kind;

    public DispatchFunction2(int i) {
        this.kind = i;
    }

    public final Object apply(Object obj) {
        int i = this.kind;
        switch (i) {
            case 15:
                return ((MarkupNode) obj).render();
            case 16:
                // The buffer field is cleared after its text is taken, so the released buffer is
                // not reached again through this object.
                PendingBuffer pending = (PendingBuffer) obj;
                String text = BufferPool.releaseToString(pending.buffer);
                pending.buffer = null;
                return text;
            case 17:
                return new WeakHashMap();
            case 18:
                return new HashMap();
            case 19:
                return new ArrayList();
            case 20:
            // Kinds 20 and 21, and any kind outside 0 to 21, call getClass so that a null argument
            // fails at once with NullPointerException, then return a fresh counter starting at
            // zero.
            case 21:
                ((av2) obj).getClass();
                return new AtomicInteger(0);
            default:
                switch (i) {
                    case 0:
                        // Counts the set bits, so 5 (binary 101) gives 2.
                        return Integer.valueOf(Integer.bitCount(((Integer) obj).intValue()));
                    case 1:
                        return (String) ((Map.Entry) obj).getValue();
                    case 2:
                        return (String) ((Map.Entry) obj).getKey();
                    case 3:
                        // Maps a profiling file name to a trigger code: 7 for the OOM name, 8 for
                        // the anomaly name and 0 for any other name.
                        return switch (((File) obj).getName()) {
                            case "trigger-type-oom" -> 7;
                            case "trigger-type-anomaly" -> 8;
                            default -> 0;
                        };
                    case 4:
                        try {
                            ProfilingRecordReader parser = ProfilingFiles.reader;
                            String json = ProfilingFiles.readText((File) obj);
                            parser.getClass();
                            ProfilingRecord record;
                            try (JsonReader jsonReader = new JsonReader(new StringReader(json))) {
                                record = ProfilingRecordReader.read(jsonReader);
                            } catch (IllegalStateException e) {
                                throw new IOException(e);
                            }
                            return Optional.of(record);
                        } catch (IOException e3) {
                            Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", e3);
                            return Optional.empty();
                        }
                    case 5:
                        MarkupNode node = (MarkupNode) obj;
                        if (!(node instanceof MarkupTextNode)) {
                            // Nodes that are not text contribute a line break when matches("") is
                            // true, and nothing otherwise.
                            return node.matches("") ? "\n" : "";
                        }
                        MarkupTextNode textNode = (MarkupTextNode) node;
                        return textNode.getText();
                    case 6:
                        return Collections.unmodifiableList((List) obj);
                    case 7:
                        return new MessageFormat(Messages.bundle.getString((String) obj));
                    case 8:
                        return ((Class) obj).getDeclaredMethods();
                    case 9:
                        return Stream.of((Method[]) obj);
                    case 10:
                        Class cls = (Class) obj;
                        return String.valueOf(cls);
                    case 11:
                        return ((Method) obj).toString();
                    case 12:
                        return new ArrayList();
                    case 13:
                        SettingValue setting = (SettingValue) obj;
                        // A null setting is replaced by the shared empty value, so this kind never
                        // returns null; kind 14 does the reverse.
                        if (setting != null) {
                            EmptySettingValue unusedDefault = EmptySettingValue.INSTANCE;
                        } else {
                            setting = EmptySettingValue.INSTANCE;
                        }
                        return setting;
                    case 14:
                        SettingValue setting2 = (SettingValue) obj;
                        // Turns the shared empty value back into null and passes any other setting
                        // through unchanged.
                        if (setting2 != EmptySettingValue.INSTANCE) {
                            return setting2;
                        }
                        return null;
                    default:
                        ((av2) obj).getClass();
                        return new AtomicInteger(0);
                }
        }
    }
}
