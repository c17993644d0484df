/*
 * Plays several roles depending on how an instance is set up. The untyped state, lock and delegate
 * fields are cast to different types by different methods, so each method only works on an
 * instance whose fields hold the matching types. As a Pipeline wrapper, execute, end and finish
 * batch ResultHolder work and forward it on the delegate channel's thread. As a singleton from
 * getInstance, updateMode notifies registered listeners on their executors. onData and start check
 * a header's magic number and flag bits, then queue follow-up steps.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class TaskDispatcher implements Pipeline, CallSource, DataCallback {
    public Object state;
    /**
     * mode acts as a batch-count limit in execute, as a flag byte in onData and start, and as the
     * current value in updateMode.
     */
    public int mode;
    public Object lock;
    public Object delegate;
    /**
     * Set by end when results are still pending, by onData from flag bit 2, and by updateMode
     * after its first change.
     */
    public boolean deferred;

    public static TaskDispatcher INSTANCE;

    /**
     * Integer.MAX_VALUE as mode means execute never drops a batch for reaching the count limit.
     */
    public TaskDispatcher(Pipeline delegate) {
        this.state = new ResultHolder();
        this.mode = Integer.MAX_VALUE;
        this.delegate = delegate;
        delegate.setSession(new MessageSender(8, this));
    }

    public TaskDispatcher() {}

    /**
     * Lazily created under the class lock. All fields are set before INSTANCE is published, and
     * the context only reaches the startup task on the first call.
     */
    public static synchronized TaskDispatcher getInstance(Context context) {
        TaskDispatcher instance = INSTANCE;
        if (instance == null) {
            instance = new TaskDispatcher();
            Executor executor = ThreadPools.shared();
            instance.delegate = executor;
            instance.state = new CopyOnWriteArrayList();
            instance.lock = new Object();
            instance.mode = 0;
            executor.execute(new TaskRunnable2(29, instance, context));
            INSTANCE = instance;
        }
        return instance;
    }

    public Host getHost() {
        return (Host) ((HostRef) this.delegate).host;
    }

    public int getMode() {
        int mode;
        synchronized (this.lock) {
            mode = this.mode;
        }
        return mode;
    }

    /**
     * Reads mode without taking the lock.
     */
    public int getModeLocked() {
        return this.mode;
    }

    @Override
    public Call newCall() {
        ResourceHolder3 holder = (ResourceHolder3) this.lock;
        Call call = holder != null ? holder.newCall() : null;
        int mode = this.mode;
        CallFactory delegate = (CallFactory) this.delegate;
        delegate.getClass();
        // A CallGuard is attached only when not deferred and the holder produced a call.
        CallGuard guard = (deferred || call == null) ? null : new CallGuard(delegate);
        return new ChainedCall(delegate, call, ((EmptyCallback) this.state).newCall(), guard, mode);
    }

    /**
     * Forwards the accumulated results while holding the state lock. Ending the delegate and
     * notifying the session happen only once the holder's count has dropped to zero.
     */
    public void finish() {
        boolean drained;
        synchronized (this.state) {
            Pipeline pipeline = (Pipeline) this.delegate;
            ResultHolder resultHolder = (ResultHolder) this.state;
            pipeline.execute(resultHolder);
            drained = resultHolder.count == 0;
        }
        if (drained && deferred) {
            ((Pipeline) this.delegate).end();
        }
        if (drained) {
            Session session = (Session) this.lock;
            if (session != null) {
                session.onDrained();
            }
        }
    }

    @Override
    public void onData(Object data) {
        byte[] bytes = (byte[]) data;
        Checksum checksum = (Checksum) this.lock;
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        short magic = Checksum.readMagic(bytes);
        // the header must start with the bytes 1f 8b
        if (magic != -29921) {
            checksum.fail(new IOException(String.format(Locale.ENGLISH, "unknown format (magic number %x)", Short.valueOf(magic))));
            ((Header) this.delegate).emit(new Signal(6));
            return;
        }
        // The flag byte sits at index 3. Bit 2 turns on the CRC over the header bytes, and bit 4
        // queues an extra step before start runs.
        this.mode = bytes[3];
        this.deferred = (mode & 2) != 0;
        if (deferred) {
            checksum.crc.update(bytes, 0, bytes.length);
        }
        if ((mode & 4) != 0) {
            ((Executor2) this.state).enqueue(2, new ProviderHolder2(15, this));
        } else {
            start();
        }
    }

    public void start() {
        Header header = (Header) this.delegate;
        Executor2 sequence = new Executor2(header);
        TypedHolder2 continuation = new TypedHolder2(17, this);
        int mode = this.mode;
        LinkedList queue = sequence.queue;
        // Bits 8 and 16 each queue one pending step that shares the same continuation.
        if ((mode & 8) != 0) {
            PendingStep step = new PendingStep(1, 1);
            step.callback = continuation;
            queue.add(step);
        }
        if ((mode & 16) != 0) {
            PendingStep step = new PendingStep(1, 1);
            step.callback = continuation;
            queue.add(step);
        }
        // With neither bit set, a deferred header queues a Producer. Otherwise the checksum stops
        // waiting and resumes on the header directly.
        if ((mode & (8 | 16)) == 0) {
            if (deferred) {
                ((Executor2) this.state).enqueue(2, new Producer(this));
                return;
            }
            Checksum checksum = (Checksum) this.lock;
            checksum.pending = false;
            checksum.resume(header);
        }
    }

    @Override
    public Session getSession() {
        return (Session) this.lock;
    }

    @Override
    public void setSession(Session session) {
        this.lock = session;
    }

    public void updateMode(int newMode) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.state;
        Iterator iterator = listeners.iterator();
        // First drops entries whose reference has been cleared. CopyOnWriteArrayList iterators are
        // snapshots, so removing while iterating does not disturb the loop.
        while (iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry) iterator.next();
            if (entry.reference.get() == null) {
                listeners.remove(entry);
            }
        }
        Iterator pending;
        synchronized (this.lock) {
            // Setting the same mode again after the first change is a no-op. Listeners are
            // collected under the lock but notified outside it, each on its own executor.
            if (deferred && this.mode == newMode) {
                return;
            }
            this.deferred = true;
            this.mode = newMode;
            pending = ((CopyOnWriteArrayList) this.state).iterator();
        }
        while (pending.hasNext()) {
            ListenerEntry entry = (ListenerEntry) pending.next();
            entry.executor.execute(new ActionRunnable(20, entry));
        }
    }

    @Override
    public void end() {
        // Hops to the channel's thread by posting a DispatcherTask, then re-runs there.
        if (((Pipeline) this.delegate).getChannel().thread != Thread.currentThread()) {
            ((Pipeline) this.delegate).getChannel().post(new DispatcherTask(this, 1));
            return;
        }
        synchronized ((ResultHolder) this.state) {
            // While results are pending, ending is postponed by marking deferred, and finish
            // completes it later.
            if (((ResultHolder) this.state).hasPending()) {
                deferred = true;
                return;
            }
        }
        ((Pipeline) this.delegate).end();
    }

    @Override
    public void execute(ResultHolder resultHolder) {
        // From other threads, a batch is dropped once the accumulated count has reached mode.
        // Otherwise it is merged under the lock and a task is posted to process it on the channel
        // thread.
        if (((Pipeline) this.delegate).getChannel().thread != Thread.currentThread()) {
            synchronized ((ResultHolder) this.state) {
                if (((ResultHolder) this.state).count >= this.mode) {
                    return;
                }
                onPrepare(resultHolder);
                resultHolder.mergeInto((ResultHolder) this.state);
            }
            ((Pipeline) this.delegate).getChannel().post(new DispatcherTask(this, 0));
            return;
        }
        onPrepare(resultHolder);
        // On the channel thread, a batch goes straight to the delegate only when nothing is
        // queued, so earlier batches keep their order.
        if (!((ResultHolder) this.state).hasPending()) {
            ((Pipeline) this.delegate).execute(resultHolder);
        }
        synchronized ((ResultHolder) this.state) {
            resultHolder.mergeInto((ResultHolder) this.state);
        }
    }

    public void dispatch(Request request, ResultCallback2 callback) {
        ((RequestHandler) ((HandlerHolder) this.lock).handler).accept(request, callback);
    }

    @Override
    public Channel getChannel() {
        return ((Pipeline) this.delegate).getChannel();
    }

    public Item[] getItems() {
        return (Item[]) this.state;
    }

    @Override
    public void reset(ResultCallback5 callback) {
        ((Pipeline) this.delegate).reset(null);
    }

    /**
     * Empty hook called on each batch before it is merged or forwarded.
     */
    public void onPrepare(ResultHolder resultHolder) {

    }
}
