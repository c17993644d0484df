/*
 * Serializable record of an identifier, display name, path, hint and raw JSON text. readApiVersion
 * reads an integer APIVersion from the JSON's Vendor object under a fixed app key and returns 0
 * when any level is missing. equals and hashCode depend only on the identifier's hash.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

public final class VendorInfo implements Serializable
{
    public final String identifier;
    public final String displayName;
    public final String path;
    public final String hint;
    public final String json;
    
    public VendorInfo(final String identifier, final String displayName, final String path, final String hint, final String json) {
        // The getClass() calls throw a NullPointerException for a null identifier or display name;
        // path, hint and json are stored unchecked.
        identifier.getClass();
        displayName.getClass();
        identifier.getClass();
        displayName.getClass();
        this.identifier = identifier;
        this.displayName = displayName;
        this.path = path;
        this.hint = hint;
        this.json = json;
    }
    
    public final int readApiVersion() {
        // String.valueOf turns a null json into the text "null", which parses to a JSON null
        // rather than an object, so the method returns 0.
        final JsonElement sessionOptions = JsonParser.parseString(String.valueOf(this.json));
        if (sessionOptions.isJsonObject()) {
            // Gson returns null when Vendor is absent; a Vendor that is present but not an object
            // makes this call throw.
            final JsonObject vendor = sessionOptions.getAsJsonObject().getAsJsonObject("Vendor");
            if (vendor != null) {
                final JsonObject appOptions = vendor.getAsJsonObject("dev.seltadex.apps.anexplorer");
                if (appOptions != null) {
                    final JsonElement value = appOptions.get("APIVersion");
                    if (value != null) {
                        return value.getAsInt();
                    }
                }
            }
        }
        return 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Compares this identifier's hash with the other object's hashCode, which for a VendorInfo
        // is its own identifier's hash.
        return o instanceof VendorInfo && this.identifier.hashCode() == o.hashCode();
    }
    
    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }
}
