/*
 * Builds the one static logger named "Phlogger" when the class loads and wraps it in q39. If hy9.f
 * holds no configuration yet, a deferred hy9 logger is queued in ey9.a so it can be bound later.
 * Otherwise a my9 is built directly from the current settings.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class LoggerHolder {
    public static final q39 logger;

    static {
        ((by9) tx9.a).getClass();
        AtomicReference configuration = hy9.f;
        Object current = configuration.get();
        String name = "Phlogger";
        yx9 created;
        if (current == null) {
            // Nested class names use '$'; turn them into dotted names.
            for (int i = 7; i >= 0; i--) {
                // For "Phlogger", the scan from index 7 down to 0 finds neither '$' nor '.', so
                // the name stays unchanged.
                char ch = "Phlogger".charAt(i);
                if (ch == '$') {
                    name = "Phlogger".replace('$', '.');
                    break;
                }
                if (ch == '.') {
                    break;
                }
            }
            hy9 deferred = new hy9(name);
            created = deferred;
            // Until it is bound, the deferred logger uses ly9 if hy9.c or hy9.d is set, a
            // Level.OFF my9 if only hy9.e is set, and null otherwise.
            if (!hy9.c && !hy9.d) {
                if (hy9.e) {
                    ky9 defaults = my9.h;
                    deferred.b = new my9(name, Level.OFF, defaults.b, defaults.c);
                } else {
                    deferred.b = null;
                }
            } else {
                deferred.b = new ly9(name);
            }
            // Loggers created before configuration are queued and bound once it is available.
            ConcurrentLinkedQueue pending = ey9.a;
            pending.offer(created);
            // Configuration may have arrived after the first check; draining here binds every
            // queued logger, this one included, to the current settings.
            if (configuration.get() != null) {
                while (true) {
                    hy9 queued = (hy9) pending.poll();
                    if (queued == null) {
                        break;
                    }
                    ky9 settings = (ky9) configuration.get();
                    queued.b = new my9((String) queued.a, settings.a, settings.b, settings.c);
                }
                hy9.k();
            }
        } else {
            ky9 settings = (ky9) configuration.get();
            created = new my9("Phlogger", settings.a, settings.b, settings.c);
        }
        logger = new q39(1, created);
    }
}
