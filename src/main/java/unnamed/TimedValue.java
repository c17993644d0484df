/*
 * Holds an encoded id, a time in milliseconds and a source. h and w0 return the stored time and
 * source, and i decodes the id with yj0.b0 on each call.
 */
package unnamed;

public final class TimedValue extends lw6 {
    public final String encodedId;
    public final long timeMillis;
    public final on6 source;

    public TimedValue(String encodedId, long timeMillis, on6 source) {
        this.encodedId = encodedId;
        this.timeMillis = timeMillis;
        this.source = source;
    }

    @Override
    public final long h() {
        return timeMillis;
    }

    @Override
    public final o65 i() {
        // A null id gives null, and an IllegalArgumentException from decoding also gives null, so
        // callers cannot tell a bad id from a missing one. Nothing is cached, so each call decodes
        // again.
        if (encodedId != null) {
            try {
                return yj0.b0(encodedId);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final gm0 w0() {
        return source;
    }
}
