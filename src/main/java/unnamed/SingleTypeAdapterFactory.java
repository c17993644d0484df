/*
 * Adapter factory that answers only for one TypeToken, returning a TreeValueAdapter bound to the
 * stored codec and registry, and null for any other type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements AdapterFactory {
    public final boolean exactMatch;
    public final JsonTreeCodec gson;
    public final TypeToken typeToken;

    public SingleTypeAdapterFactory(JsonTreeCodec gson, TypeToken typeToken, boolean exactMatch) {
        this.gson = gson;
        this.typeToken = typeToken;
        this.exactMatch = exactMatch;
    }

    @Override
    public final ValueAdapter create(AdapterRegistry registry, TypeToken type) {
        TypeToken typeToken = this.typeToken;
        boolean matches = false;
        // An equal token always matches. With exactMatch true, a token also matches when its raw
        // class is exactly the stored token's type; for example, a stored List token matches a
        // requested List<String>.
        if(typeToken.equals(type) || this.exactMatch && typeToken.getType() == type.getRawType()) {
            matches = true;
        }

        return !matches?null:new TreeValueAdapter(this.gson, registry, type, this, true);
    }
}
