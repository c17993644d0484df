/*
 * Renders a message object as indented text by reflecting over its declared methods.
 * appendMessageFields collects setters, has-methods and getters, walks the getters in name order
 * and decides which fields to print. appendField writes a single field: lists become repeated
 * entries, map entries become key/value blocks, and nested messages become brace blocks that
 * recurse with two more spaces of indent. Strings and byte values are written quoted after their
 * bytes are escaped, and appendIndent writes indentation in chunks from a shared 80-space buffer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MessageTextPrinter {

    /**
     * Lists and maps print no line of their own; each element or entry becomes a separate field
     * with the same name, so an empty list or map writes nothing.
     */
    public static void appendField(StringBuilder stringBuilder, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                MessageTextPrinter.appendField(stringBuilder, indent, name, element);
            }
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                MessageTextPrinter.appendField(stringBuilder, indent, name, entry);
            }
            return;
        }
        stringBuilder.append('\n');
        MessageTextPrinter.appendIndent(indent, stringBuilder);
        // camelCase names are printed as snake_case
        if (!name.isEmpty()) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(Character.toLowerCase(name.charAt(0)));
            // For example, "FooBarId" becomes "foo_bar_id": the first character is lowered without
            // an underscore, and each later upper-case character gets one.
            for (int i = 1; i < name.length(); ++i) {
                char c = name.charAt(i);
                if (Character.isUpperCase(c)) {
                    stringBuilder2.append("_");
                }
                stringBuilder2.append(Character.toLowerCase(c));
            }
            name = stringBuilder2.toString();
        }
        stringBuilder.append(name);
        if (value instanceof String) {
            stringBuilder.append(": \"");
            String text = (String) value;
            ProtoBytes byteString = ProtoBytes.EMPTY;
            // Strings are encoded as UTF-8 and escaped byte by byte, so they print in the same
            // form as byte values.
            byteString = new ByteStringView(text.getBytes(TextCharsets.UTF_8));
            stringBuilder.append(ObjectDeserializer.escapeBytes(byteString));
            stringBuilder.append('\"');
            return;
        }
        if (value instanceof ProtoBytes) {
            stringBuilder.append(": \"");
            stringBuilder.append(ObjectDeserializer.escapeBytes((ProtoBytes) value));
            stringBuilder.append('\"');
            return;
        }
        if (value instanceof ProtoBase) {
            stringBuilder.append(" {");
            MessageTextPrinter.appendMessageFields((ProtoBase) value, stringBuilder, indent + 2);
            stringBuilder.append("\n");
            MessageTextPrinter.appendIndent(indent, stringBuilder);
            stringBuilder.append("}");
            return;
        }
        // A map entry prints as a block holding key and value fields indented two more spaces.
        if (value instanceof Map.Entry) {
            int childIndent = indent + 2;
            stringBuilder.append(" {");
            Map.Entry entry = (Map.Entry) value;
            MessageTextPrinter.appendField(stringBuilder, childIndent, "key", entry.getKey());
            MessageTextPrinter.appendField(stringBuilder, childIndent, "value", entry.getValue());
            stringBuilder.append("\n");
            MessageTextPrinter.appendIndent(indent, stringBuilder);
            stringBuilder.append("}");
            return;
        }
        // Any other value, such as a number, boolean or enum, prints through its string form after
        // a colon.
        stringBuilder.append(": ");
        stringBuilder.append(value);
    }

    public static void appendMessageFields(ProtoBase message, StringBuilder stringBuilder, int indent) {
        HashSet<String> setters = new HashSet<>();
        HashMap<String, Method> hazzers = new HashMap<>();
        // The TreeMap makes fields print in alphabetical getter-name order, not declaration order.
        TreeMap<String, Method> getters = new TreeMap<>();
        // Only methods declared on the message's own class are examined, and static methods and
        // names shorter than three characters are ignored; setters are recorded whatever their
        // visibility or parameters.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hazzers.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String suffix = entry.getKey().substring(3);
            // A getFooList that returns List prints each element as field foo; OrBuilderList
            // getters and a bare getList are excluded, and other return types fall through to the
            // later checks.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    MessageTextPrinter.appendField(stringBuilder, indent, suffix.substring(0, suffix.length() - 4),
                            ProtoBase.invokeGetter(getter, message));
                    continue;
                }
            }
            // Likewise, a public, non-deprecated getFooMap that returns Map prints its entries
            // under foo.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    MessageTextPrinter.appendField(stringBuilder, indent, suffix.substring(0, suffix.length() - 3),
                            ProtoBase.invokeGetter(getter, message));
                    continue;
                }
            }
            // a "...Bytes" getter is skipped when a getter without that suffix exists
            if (setters.contains("set".concat(suffix))
                    && (!suffix.endsWith("Bytes") || !getters.containsKey("get".concat(suffix.substring(0, suffix.length() - 5))))) {
                // Other getters print only when a matching setFoo exists; for example,
                // getNameBytes is dropped when getName also exists, so a string field prints once,
                // as text.
                Method getter = entry.getValue();
                Method hazzer = hazzers.get("has".concat(suffix));
                if (getter != null) {
                    Object value = ProtoBase.invokeGetter(getter, message);
                    boolean present;
                    if (hazzer == null) {
                        // without a has-method only non-default values are printed
                        if (value instanceof Boolean) {
                            present = (Boolean) value;
                        } else if (value instanceof Integer) {
                            present = ((Integer) value).intValue() != 0;
                        } else if (value instanceof Float) {
                            // Comparing raw bits makes -0.0 count as present, since its bits are
                            // non-zero, while +0.0 is absent.
                            present = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
                        } else if (value instanceof Double) {
                            present = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L;
                        } else if (value instanceof String) {
                            present = !value.equals("");
                        } else if (value instanceof ProtoBytes) {
                            present = !value.equals(ProtoBytes.EMPTY);
                        } else if (value instanceof ProtoEnumValue) {
                            // An enum-value message counts as present unless it is the very object
                            // that valueOrDefault(6, null) returns.
                            present = value != ((ProtoBase) value).valueOrDefault(6, null);
                        } else {
                            // Any other value is present unless it is an enum at ordinal 0, so
                            // nested messages without a has-method always print.
                            present = !(value instanceof Enum && ((Enum) value).ordinal() == 0);
                        }
                    } else {
                        // When a has-method exists, its result alone decides, so an explicitly set
                        // default value still prints.
                        present = (Boolean) ProtoBase.invokeGetter(hazzer, message);
                    }
                    if (present) {
                        MessageTextPrinter.appendField(stringBuilder, indent, suffix, value);
                    }
                }
            }
        }
    }

    /**
     * Writes the indent as spaces in chunks of at most 80, and zero or a negative indent writes
     * nothing; for example, 170 writes 80, 80, then 10.
     */
    public static void appendIndent(int indent, StringBuilder stringBuilder) {
        while (indent > 0) {
            char[] spaces = SPACES;
            int count = indent <= spaces.length ? indent : spaces.length;
            stringBuilder.append(spaces, 0, count);
            indent -= count;
        }
    }

    /**
     * Buffer of 80 spaces, filled once when the class loads, that appendIndent copies from.
     */
    public static final char[] SPACES = new char[80];
    static {
        Arrays.fill(SPACES, ' ');
    }
}
