/*
 * Hands out a concurrency permit when the context sets a positive CONCURRENCY_LIMIT. tryAcquire
 * gets a limiter from the shared node factory and draws a random number below the limit to decide
 * whether to bump its counter. It returns that limiter while the counter is positive, and release
 * decrements the same counter.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcurrencyLimiter extends ConcurrencyPermit {
    public final AtomicInteger count = new AtomicInteger();
    public static final NodeFactory nodeFactory = new NodeFactory(3);
    public static final RandomSource randomSource = new RandomSource(10);

    @Override
    public final void release() {
        this.count.decrementAndGet();
    }

    public static ConcurrencyPermit tryAcquire(Context context, final ContextKey key) {
        Integer limit = (Integer) context.get(ContextKeys.CONCURRENCY_LIMIT);
        if (limit == null || limit <= 0) {
            return null;
        } else {
            ConcurrencyLimiter limiter = (ConcurrencyLimiter)nodeFactory.create(key, context);
            int l = limit;
            Random random = (Random) randomSource.get();
            int i = random.nextInt(l);
            AtomicInteger count = limiter.count;
            // On average one call in `limit` increments the counter.
            int current = i == 0 ? count.incrementAndGet() : count.get();
            // A count of zero or below gives NONE, which is distinct from the null returned when
            // no limit is configured.
            if (current > 0) {
                return limiter;
            } else {
                return ConcurrencyPermit.NONE;
            }
        }
    }
}
