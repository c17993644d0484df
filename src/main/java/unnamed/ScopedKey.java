/*
 * Immutable key made of a scope and a token, either of which may be null. Keys are ordered by
 * scope then token, compared and hashed on both fields, and printed with the token hidden. Loading
 * the class registers an slf4j logger adapter under the class name.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.spi.LocationAwareLogger;

/**
 * Immutable pair of a scope and a token.
 */
public final class ScopedKey implements Comparable
{
    static
    {
        // Registers a logger for this class in the shared registry if none is cached yet.
        LoggerRegistry registry = LoggerRegistry.INSTANCE;
        String name = ScopedKey.class.getName();
        ConcurrentHashMap loggers = registry.loggers;
        if (loggers.get(name) == null) {
            Logger logger = LoggerFactory.getLogger(name);
            // putIfAbsent keeps whichever adapter was stored first if two threads both pass the
            // null check.
            loggers.putIfAbsent(name,
                    logger instanceof LocationAwareLogger ? new LoggerAdapter((LocationAwareLogger) logger) : new LoggerAdapter(logger));
        }
    }

    public final String scope;

    public final String token;

    public ScopedKey(String key, String value)
    {
        this.scope = key;
        this.token = value;
    }

    @Override
    public int compareTo(Object value)
    {
        int compare = 0;
        // Throws ClassCastException for anything that is not a ScopedKey, and NullPointerException
        // for null once key's fields are read.
        ScopedKey key = ScopedKey.class.cast(value);

        // Null sorts before any string, and tokens are compared only when scopes tie; for example,
        // (null, "b") comes before ("a", null), which comes before ("a", "b").
        if ((compare = (null != this.scope ? (null != key.scope ? this.scope.compareTo(key.scope) : 1) : (null != key.scope ? -1 : 0))) == 0) {
            compare = (null != this.token ? (null != key.token ? this.token.compareTo(key.token) : 1) : (null != key.token ? -1 : 0));
        }

        return compare;
    }

    public boolean equals(Object compare)
    {
        if (this == compare) {
            return true;
        }
        // Requires exactly the same class, so instances of any other class never count as equal.
        if (compare == null || (getClass() != compare.getClass()))
        {
            return false;
        }
        ScopedKey key = (ScopedKey) compare;
        return Objects.equals(this.scope, key.scope) && Objects.equals(this.token, key.token);
    }

    public int hashCode() {
        int hash = 37;
        // Uses the same two fields as equals, so equal keys hash alike, with a null field counting
        // as 0.
        hash = (37 * hash) + (this.token == null ? 0 : this.token.hashCode());
        hash = (37 * hash) + (this.scope == null ? 0 : this.scope.hashCode());

        return hash;
    }

    /**
     * Returns the scope; the token is masked.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        if (this.scope != null) {
            builder.append(this.scope);
        } else {
            // With this scheme ("a", "x") prints as "a:***", ("a", null) as "a", and (null, "x")
            // as "(null):***".
            builder.append("(null)");
        }
        if (null != this.token) {
            builder.append(":").append("***");
        }

        return builder.toString();
    }
}
