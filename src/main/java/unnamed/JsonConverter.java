/*
 * Converts one value to another and may throw JSONException.
 */
package unnamed;

import org.json.JSONException;

public interface JsonConverter {
    Object convert(Object obj) throws JSONException;
}
