/*
 * Records, for a throwable, the chain of trace spans that was active when it was first tracked.
 * causeMap remembers every tracked throwable and whether it, or one of its causes, had been
 * tracked before; if so, nothing more is done. Otherwise the span info is copied from a cause
 * already in suppressedMap, or built from the current span up to its root. Both maps have weak
 * keys and are only accessed while synchronized on themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class ThrowableTracker {
  public static final WeakHashMap<Throwable, CrashSpanInfo> suppressedMap =
    new WeakHashMap<>();
  public static final WeakHashMap<Throwable, Boolean> causeMap = new WeakHashMap<>();

  public static void track(Throwable throwable) {
    Throwable root;
    WeakHashMap<Throwable, Boolean> weakHashMap = causeMap;
    synchronized (weakHashMap) {
      root = throwable;
      // Walks the cause chain, starting with the throwable itself, until it finds one already in
      // causeMap.
      while (root != null && !weakHashMap.containsKey(root)) {
        root = root.getCause();
      }
      // The throwable is always added, so tracking it a second time finds it here and returns
      // early.
      weakHashMap.put(throwable, root != null);
    }

    if (root != null) return;
    WeakHashMap<Throwable, CrashSpanInfo> weakHashMap2 = suppressedMap;
    synchronized (weakHashMap2) {
      Throwable ancestorException = throwable;
      while (ancestorException != null && !weakHashMap2.containsKey(ancestorException)) {
        ancestorException = ancestorException.getCause();
      }
      // reuse the spans already recorded for a cause
      if (ancestorException != null) {
        weakHashMap2.put(throwable, weakHashMap2.get(ancestorException));
        return;
      }
    }
    TraceSpan spanLeaf = TraceState.current().currentSpan;
    // Without a current span nothing is recorded.
    if (spanLeaf == null) return;
    List<TraceSpan> spansFromLeaf = new ArrayList();
    while (spanLeaf != null) {
      spansFromLeaf.add(spanLeaf);
      spanLeaf = spanLeaf.parent;
    }
    // The leaf span's uuid, taken before the order is reversed.
    UUID crashedThreadId = spansFromLeaf.get(0).uuid;
    spansFromLeaf.get(0).getClass();

    ListBuilder builder = ObjectList.newBuilder(spansFromLeaf.size());
    ListBuilder spanNamesBuilder = ObjectList.newBuilder(spansFromLeaf.size());
    // Reversed so that names and extras run from the root span down to the leaf.
    for (TraceSpan span : (List<TraceSpan>) ByteUtils.reversed(spansFromLeaf)) {
      spanNamesBuilder.add(span.name);
      builder.add(span.extras());
    }

    WeakHashMap<Throwable, CrashSpanInfo> weakHashMap3 = suppressedMap;
    synchronized (weakHashMap3) {
      // The lists are built outside the earlier locks; only this insertion holds the lock.
      FrozenList spanNames = spanNamesBuilder.build();
      if (spanNames == null) {
        throw new NullPointerException("Null spansNames");
      } else {
        FrozenList spanTags = builder.build();
        if (spanTags == null) {
          throw new NullPointerException("Null extras");
        } else {
          weakHashMap3.put(throwable, new CrashSpanInfo(spanNames, spanTags, crashedThreadId));
        }
      }
    }
  }
}
