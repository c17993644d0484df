/*
 * Wraps another TypeAdapter so that JSON nulls are handled here and only non-null values reach the
 * delegate. On read, a null token is consumed and returned as null. On write, a null object
 * becomes a JSON null.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class NullSafeTypeAdapter extends TypeAdapter {
    /**
     * Handles every non-null value in both directions and is set only by the constructor.
     */
    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter it) {
        this.delegate = it;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws MalformedURLException, UnknownHostException, JsonReadException {
        // token 9 is a null value
        if (jsonReader.peek() == 9) {
            // The null token must be consumed so the reader moves past it before null is returned.
            jsonReader.nextNull();
            return null;
        }
        TypeAdapter typeAdapter = this.delegate;
        return typeAdapter.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter2.nullValue();
            return;
        }
        TypeAdapter typeAdapter = this.delegate;
        typeAdapter.write(jsonWriter2, obj);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NullSafeTypeAdapter[");
        sb.append(this.delegate);
        sb.append("]");
        return sb.toString();
    }
}
