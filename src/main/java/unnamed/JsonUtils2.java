/*
 * Compares parsed JSON values structurally. Objects match when they have the same key count and
 * every key of the first is in the second with a recursively equal value, so key order does not
 * matter. Arrays match element by element in order. Any other pair falls back to equals, so an
 * Integer 1 and a Long 1 differ, and a JSONException during lookup counts as a mismatch.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils2 {

    static {
        Pattern.compile("\\\\.");
        Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    public static final boolean jsonEquals(Object first, Object second) {
        // Two nulls are equal; exactly one null is not.
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if ((first instanceof JSONObject) && (second instanceof JSONObject)) {
            JSONObject firstObject = (JSONObject) first;
            JSONObject secondObject = (JSONObject) second;
            // Equal sizes, plus every key of the first found in the second, means the two key sets
            // are identical.
            if (firstObject.length() != secondObject.length()) {
                return false;
            }
            Iterator<String> keys = firstObject.keys();
            while (true) {
                if (!keys.hasNext()) {
                    return true;
                }
                String next = keys.next();
                if (!secondObject.has(next)) {
                    return false;
                }
                try {
                    if (!jsonEquals(firstObject.get(next), secondObject.get(next))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
        } else if ((first instanceof JSONArray) && (second instanceof JSONArray)) {
            JSONArray firstArray = (JSONArray) first;
            JSONArray secondArray = (JSONArray) second;
            if (firstArray.length() != secondArray.length()) {
                return false;
            }
            int i = 0;
            while (true) {
                if (i >= firstArray.length()) {
                    return true;
                }
                try {
                    // Returns at the first mismatch; e.g. [1,[2]] against [1,[3]] recurses at
                    // index 1 and fails there.
                    if (!jsonEquals(firstArray.get(i), secondArray.get(i))) {
                        return false;
                    }
                    i++;
                } catch (JSONException e) {
                    return false;
                }
            }
        } else {
            return first.equals(second);
        }
    }
}
