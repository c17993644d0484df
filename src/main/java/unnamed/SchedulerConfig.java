/*
 * Holds a clock and per-Priority backoff settings and turns them into a retry delay; equality,
 * hash and text form cover both fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final ApiRequest clock;
    public final HashMap values;

    public SchedulerConfig(final ApiRequest clock, final HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Scales baseDelay by 3^(i-1) and by a factor of at least 1, then raises the result to at
     * least the time left until value and caps it at maxDelay. E.g. baseDelay 1000, i 3:
     * log(10000)/log(2000) ≈ 1.21, times 9 gives 10905 before the bounds.
     */
    public final long computeDelay(final Priority priority, final long value, final int i) {
        long now = this.clock.now();
        final long remaining = value - now;
        BackoffConfig config = (BackoffConfig) values.get(priority);
        long baseDelay = config.baseDelay;
        final int attempt = i - 1;
        long base = baseDelay;
        if (base <= 1) {
            base = 2L;
        }
        // For i 1 the product is 0, the log is -Infinity and the ratio -0.0, so the factor is 1
        // and the delay equals baseDelay.
        double log = Math.log(10000.0) / Math.log(base * attempt);
        final double factor = Math.max(1.0, log);

        final double pow = Math.pow(3.0, attempt);
        final double scaled = baseDelay * pow * factor;
        final long delay = (long)scaled;
        final long max = Math.max(delay, remaining);
        return Math.min(max, config.maxDelay);
    }

    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        else if (o instanceof SchedulerConfig) {
            final SchedulerConfig other = (SchedulerConfig)o;
            return this.clock.equals(other.clock) && this.values.equals(other.values);
        }
        else {
            return false;
        }
    }

    public final int hashCode() {
        return (this.clock.hashCode() ^ 0xF4243) * 1000003 ^ this.values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
