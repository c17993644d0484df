/*
 * An adapter factory that must never be used: create always throws AssertionError. The int
 * constructor ignores its argument and only reaches the private one.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class NoOpTypeAdapterFactory implements AdapterFactory {
    private NoOpTypeAdapterFactory() {
    }

    public NoOpTypeAdapterFactory(int ignored) {
        this();
    }

    @Override
    public final TypeAdapter create(JsonSerializer jsonSerializer, TypeToken typeToken) {
        throw new AssertionError("Factory should not be used");
    }
}
