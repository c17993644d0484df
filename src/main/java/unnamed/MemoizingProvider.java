package unnamed;

import com.google.common.base.Supplier;

/** Asks the delegate once, on first use, and gives that value from then on. */
public class MemoizingProvider implements Supplier {
    private volatile Supplier delegate;
    private Object value;

    public MemoizingProvider(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // The value is written before the volatile delegate is cleared. A thread that reads null
        // therefore also sees the value, even a null one.
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
