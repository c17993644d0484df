/*
 * Collects request headers as lists of values per name, with lookups that ignore case, and holds
 * the target URL. Adding goes through the lookup b so repeated names append to one list; removal
 * compares names after Types.normalize. The URL starts as the DEFAULT_URL placeholder, which e
 * refuses to return.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HeaderRequestBase {
    public static final URL DEFAULT_URL;

    static {
        URL defaultUrl;
        try {
            defaultUrl = new URL("http://undefined/");
        } catch (MalformedURLException e) {
            ThrowHelpers.throwIllegalStateWithThrowable(e);
            // The throw null ends this branch for the compiler so defaultUrl is definitely
            // assigned below.
            throw null;
        }
        DEFAULT_URL = defaultUrl;
    }

    /**
     * DEFAULT_URL marks an unset URL and is compared by identity in e.
     */
    public URL url = DEFAULT_URL;
    public int version = 1;
    public final LinkedHashMap<String, List<String>> headerValues;
    public final LinkedHashMap normalizedNames;

    public HeaderRequestBase() {
        super();
        headerValues = new LinkedHashMap<>();
        normalizedNames = new LinkedHashMap();
    }

    public final void a(String headerName, String headerValue) {
        HashSpreader.requireValid(headerName, "name");
        String normalizedValue = headerValue == null ? "" : headerValue;
        HashSpreader.requireValid(headerName, "name");
        // b returns the stored list itself, so adding writes straight into the map; on no match it
        // returns an immutable empty list, so a new list is created and stored under the name as
        // given.
        List<String> existingValues = b(headerName);
        if (existingValues.isEmpty()) {
            existingValues = new ArrayList<>();
            headerValues.put(headerName, existingValues);
        }
        existingValues.add(normalizedValue);
    }

    public final List<String> b(String headerName) {
        // Keys are scanned in insertion order and the first case-insensitive match wins; after
        // adding Accept, b("accept") returns the Accept list.
        for (Object entryObj : headerValues.entrySet()) {
            Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) entryObj;
            if (headerName.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return Collections.emptyList();
    }

    public final boolean c(String headerValue) {
        HashSpreader.requireNonNull("Content-Encoding");
        HashSpreader.requireNonNull(headerValue);
        HashSpreader.requireValid("Content-Encoding", "name");
        List<String> values = b("Content-Encoding");
        for (String valueObj : values) {
            String current = valueObj;
            if (headerValue.equalsIgnoreCase(current)) {
                return true;
            }
        }
        return false;
    }

    public final void d(String headerName) {
        HashSpreader.requireValid(headerName, "name");
        String normalized = Types.normalize(headerName);
        LinkedHashMap<String, List<String>> headers = headerValues;

        Map.Entry<String, List<String>> matched = null;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            Map.Entry<String, List<String>> candidate = entry;
            String key = candidate.getKey();
            if (Types.normalize(key).equals(normalized)) {
                matched = candidate;
                break;
            }
        }

        // Removal waits until after the loop, since removing during iteration of the entry set
        // would throw ConcurrentModificationException; only the first matching key goes.
        if (matched != null) {
            Map.Entry<String, List<String>> entry = matched;
            headers.remove(entry.getKey());
        }
    }

    public final URL e() {
        if (url != DEFAULT_URL) {
            return url;
        }

        Assertions.fail("URL not set. Make sure to call #url(...) before executing the request.");
        return null;
    }
}
