package unnamed;

import java.util.logging.Logger;

/**
 * Kind 1 lazily creates a logger; any other kind memoizes the value of a delegate supplier.
 */
public final class MemoizingSupplier implements Supplier {
  public final int kind;
  /**
   * Kind 1 stores the logger name here; other kinds store the memoized result once it is computed.
   */
  public Object name;       // Semantics is dependent on kinds.
  /**
   * Kind 1 holds the logger once created. Other kinds hold the delegate supplier until it is
   * replaced by the sentinel.
   */
  public volatile Object value;
  public final LockHolder lock;

  public MemoizingSupplier(int mode) {
    this.kind = mode;
    switch (mode) {
      case 1:
        lock = new LockHolder();
        name = LoggingTarget.class.getName();
        break;
      default:
        value = NullHandler.DEFAULT;
        lock = new LockHolder();
    }
  }

  public Logger _getLogger() {
    Logger logger = (Logger) value;
    if (null != logger) {
      return logger;
    }
    // The recheck under the lock makes Logger.getLogger run at most once per instance.
    synchronized (lock) {
      logger = (Logger) value;
      if (null == logger) {
        logger = Logger.getLogger((String) name);
        value = logger;
        return logger;
      } else {
        return logger;
      }
    }
  }

  @Override
  public Object get() {
    // Double-checked locking over two fields: the delegate is replaced by a sentinel once its value is stored.
    Supplier delegate = (Supplier) value;
    if (delegate != Sentinel.INITIALIZING) {
      synchronized (lock) {
        if ((Supplier) value != Sentinel.INITIALIZING) {
          Object t = ((Supplier) value).get();
          // name is written before the volatile sentinel write, so a thread that sees the sentinel
          // also sees the stored result.
          name = t;
          value = Sentinel.INITIALIZING;
          return t;
        }
      }
    }
    return name;
  }

  @Override
  public String toString() {
    // Kind 0 prints the delegate, or the result once it has been stored.
    switch (kind) {
      case 0:
          Object m = value;
          if (m == Sentinel.INITIALIZING) {
            m = "<supplier that returned " + name + ">";
          }
          return ("Suppliers.memoize(" + m + ")");
      default:
        return super.toString();
    }
  }
}
