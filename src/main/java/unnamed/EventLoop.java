package unnamed;

/**
 * Dispatcher with a reference count and a queue of tasks that run on the calling thread.
 */
public abstract class EventLoop extends CoroutineDispatcher {
  public static final int DEFAULT_FLAG = 0;
  /**
   * The number of references to this event loop; the upper 32 bits count the other kind of reference.
   */
  public long refCount;
  public boolean shutdownRequested;
  /**
   * The task queue for this event loop.
   */
  public TaskQueue2 queue;

  /**
   * Returns a named wrapper if a name is given, else this dispatcher.
   */
  @Override
  public final CoroutineDispatcher withName(int parallelism, String name) {
    LangUtils.checkMode(parallelism);
    return name != null ? new NamedDispatcher(this, name) : this;
  }

  public abstract long nextEventTime();

  /**
   * Adds a reference; a plain reference also marks the loop for shutdown once all are released.
   */
  public final void incrementRefCount(boolean parallelism) {
    // Plain references use the low 32 bits and the other kind the high 32 bits. For example, one
    // of each gives 0x100000001.
    refCount += (parallelism ? 0x100000000L : 0x1L);
    if (!parallelism) shutdownRequested = true;
  }

  public final void decrementRefCount(boolean parallelism) {
    refCount -= (parallelism ? 0x100000000L : 0x1L);
    // Shutdown runs on every release that leaves the total at zero or below, but only after a
    // plain reference has been taken.
    if (refCount <= 0 && shutdownRequested) shutdown();
  }

  public abstract void shutdown();

  public final void enqueue(ContinuationTask2 task) {
    TaskQueue2 queue = this.queue;
    // The queue is created lazily on the first enqueue.
    if (queue == null) {
      queue = new TaskQueue2();
      this.queue = queue;
    }
    queue.addLast(task);
  }

  /**
   * Runs the next queued task, if any, and returns whether one ran.
   */
  public final boolean processNextTask() {
    TaskQueue2 queue = this.queue;
    ContinuationTask2 task;
    if (queue == null) {
      task = null;
    } else {
      // An absent or empty queue yields no task, and the method returns false.
      task = (ContinuationTask2) (queue.isEmpty() ? null : queue.removeFirst());
    }
    if (task == null) return false;
    // Runs on the calling thread, after the task has been removed from the queue.
    task.run();
    return true;
  }
}
