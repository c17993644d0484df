package unnamed;

import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        // The bare Enum class is excluded because only concrete enum types have constants to
        // adapt.
        if (Enum.class.isAssignableFrom(rawType) && rawType != Enum.class) {
            // Enum constants with bodies are subclasses of the declared enum type
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }
            return new EnumTypeAdapter(rawType);
        }
        // Returning null lets Gson try its other factories for this type.
        return null;
    }
}
