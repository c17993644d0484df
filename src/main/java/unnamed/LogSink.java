/*
 * Writes an entry to standard output when sinkType is 0; any other type logs it as an error
 * through the shared logger, attaching the entry's throwable when present.
 */
package unnamed;

public final class LogSink {
    public final int sinkType;
  
    public LogSink(int sinkType) {
      this.sinkType = sinkType;
    }
  
    public final void write(ExecutorConfig entry) {
      switch (this.sinkType) {
        case 0:
          System.out.println(entry);
          break;
        default:
          if ((Throwable)entry.throwable != null) {
            (Loggers.LOGGER).error(entry.toString(), (Throwable)entry.throwable);
          } else {
            (Loggers.LOGGER).error(entry.toString());
          } 
          break;
      } 
    }
  }
