/*
 * Adapts one stored object, context, to several interfaces; its type depends on the constructor:
 * an XmlPullParserFactory, a ResourceHolder3, a ThreadPoolExecutor, a CodedOutput or any value
 * passed in. Each method casts context to the type it needs, so a method works only on an instance
 * built around that type and otherwise fails with ClassCastException. parseXml creates a pull
 * parser per call, the write methods emit tags and values through a CodedOutput linked back via
 * output.owner, and onFailure advances a TaskQueue.
 */
package unnamed;

import android.app.Application;
import android.net.Uri;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.io.IOException;
import java.security.Provider;
import java.security.Signature;
import java.util.TimeZone;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlParserHelper implements StreamParser, ViewCommand, SignatureFactory, ContextProvider, FailureListener, ElementHandler {
    public final Object context;

    public XmlParserHelper() {
        try {
            // The factory is made once here and reused by every parseXml call.
            this.context = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            // throw null only runs if throwRuntimeWithCause returns; either way construction fails
            // and the final field is never left unassigned.
            ThrowHelpers.throwRuntimeWithCause("Couldn't create XmlPullParserFactory instance", e);
            throw null;
        }
    }

    public XmlParserHelper(AppMeasurementSdk sdk, ResourceHolder3 holder) {
        this.context = holder;
        // context is assigned before the listener is registered, so the EventForwarder sees a
        // complete holder.
        sdk.registerOnMeasurementEventListener(new EventForwarder(1, this));
    }

    public XmlParserHelper(NamedThreadFactory threadFactory) {
        // No idle core threads: each task starts a new thread unless one is idle, and idle threads
        // end after 60 seconds.
        this.context = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
    }

    public XmlParserHelper(Object value) {
        this.context = value;
    }

    public XmlParserHelper(CodedOutput output) {
        this.context = output;
        // The back link lets wrap() return this same helper for the output later.
        output.owner = this;
    }

    public static XmlParserHelper wrap(CodedOutput output) {
        XmlParserHelper helper;
        // At most one helper per CodedOutput: an existing owner is reused instead of making a new
        // one.
        if (output.owner != null) {
            helper = output.owner;
        } else {
            helper = new XmlParserHelper(output);
        }

        return helper;
    }

    @Override
    public final void onFailure(Exception e) {
        QueueEntry entry = (QueueEntry) this.context;
        QueueEntry next;
        synchronized (entry.owner.queue) {
            // Only the entry at the head of the queue removes itself, resets state to 0 and picks
            // the next; a failure from any other entry leaves the queue alone and starts nothing.
            if (entry.owner.queue.peek() == entry) {
                entry.owner.queue.remove();
                TaskQueue owner = entry.owner;
                owner.state = 0;
                next = (QueueEntry) owner.queue.peek();
            } else {
                next = null;
            }
        }

        // The exception is set and the next entry started after the lock is released, so neither
        // runs while the queue is locked.
        entry.task.setException(e);
        if (next != null) {
            next.start();
        }

    }

    public final void notifyLock(Context2 lock) {
        lock.getClass();
        // notify() needs the caller to hold lock's monitor, else IllegalMonitorStateException; a
        // null lock fails at getClass().
        lock.notify();
    }

    public final void waitLock(Context2 lock, long nanos) throws InterruptedException {
        TimeZone timeZone = TimeUtils.TIME_ZONE;
        // Splits nanos into millis and leftover: 2,500,000 becomes wait(2, 500000); zero or
        // negative values return without waiting.
        if (nanos > 0L) {
            long millis = nanos / 1000000L;
            long remainingNanos = nanos - 1000000L * millis;
            if (millis > 0L || nanos > 0L) {
                lock.wait(millis, (int) remainingNanos);
            }
        }

    }

    @Override
    public final Signature getSignature(String algorithm) {
        try {
            Provider provider = (Provider) this.context;
            // Without a provider the default provider lookup is used.
            if (provider != null) {
                return Signature.getInstance(algorithm, provider);
            }
            return Signature.getInstance(algorithm);
        } catch (Throwable e) {
            // Any failure, including checked NoSuchAlgorithmException, escapes unwrapped through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean onPageSelected(View view) {
        ViewPager2 pager = (ViewPager2) view;
        HttpClient holder = (HttpClient) this.context;
        // The pager passed in is only read for its current item; the target comes from
        // holder.fourth and, when its r flag is set, gets d with the next index. The method
        // returns true either way.
        int item = pager.getCurrentItem() + 1;
        ViewPager2 target = (ViewPager2) holder.fourth;
        if (target.r) {
            target.d(item);
        }

        return true;
    }

    /**
     * Runs the task on the pool from the NamedThreadFactory constructor.
     */
    public final void execute(Context2 lock, DispatchRunnable2 runnable) {
        ((ThreadPoolExecutor) this.context).execute(runnable);
    }

    @Override
    public final void parseDefaultErrorCode() throws IOException, XmlPullParserException {
        ParserSource source = (ParserSource) this.context;
        int index = 0;

        while (true) {
            XmlPullParser parser = source.parser;
            if (index >= parser.getAttributeCount()) {
                break;
            }

            // A later defaultErrorCode attribute overwrites an earlier one.
            if ("defaultErrorCode".equals(parser.getAttributeName(index))) {
                ErrorCodeHolder result = source.result;
                String attributeValue = parser.getAttributeValue(index);
                Integer code = (Integer) ErrorCodes.CODES_BY_NAME.get(attributeValue);
                // An unknown error name is reported and the method returns without reading the
                // split-install-error children.
                if (code == null) {
                    ParseErrors.report(String.valueOf(attributeValue).concat(" is unknown error."));
                    return;
                }
                result.errorCode = code;
            }

            ++index;
        }

        // Child elements are read only after every attribute is scanned.
        source.readChildren("split-install-error", new ParserCallback(7, source));
    }

    public final long nanoTime() {
        return System.nanoTime();
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.context).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.context).writeFixed64(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.context).writeInt64(fieldNumber, value);
    }

    @Override
    public final Object parseXml(Uri uri, SourceInputStream stream) throws IOException {
        try {
            XmlPullParser parser = ((XmlPullParserFactory) this.context).newPullParser();
            // A null encoding lets the parser take the encoding from the stream itself.
            parser.setInput(stream, null);
            ParsedResult result = (ParsedResult) (new XmlResultParser(uri.toString())).parse(parser);
            return result;
        } catch (XmlPullParserException e) {
            // I/O errors wrapped by the parser are rethrown as their own IOException; any other
            // parse failure becomes an RtspParseException.
            if (e.getDetail() instanceof IOException) {
                throw (IOException) e.getDetail();
            }

            throw RtspParseException.create((String) null, e);
        }
    }

    public final void writeGroup(int fieldNumber, Object value, GroupWriter writer) throws IOException {
        CodedOutput output = (CodedOutput) this.context;
        MessageValue message = (MessageValue) value;
        // Writes the field tag with wire type 2, then the message's size computed with writer,
        // then the body, with this helper as the writer's sink.
        output.writeTag(fieldNumber, 2);
        output.writeBytes(message.size(writer));
        writer.write(message, this);
    }

    public final void writeMessage(int fieldNumber, ObjectBuffer buffer) throws IOException {
        ((CodedOutput) this.context).writeMessage(fieldNumber, buffer);
    }

    /**
     * Tags 3 and 4 bracket the group's fields, which are written between the two calls.
     */
    public final void writeStartGroup(int fieldNumber) throws IOException {
        ((CodedOutput) this.context).writeTag(fieldNumber, 3);
    }

    public final void writeEndGroup(int fieldNumber) throws IOException {
        ((CodedOutput) this.context).writeTag(fieldNumber, 4);
    }

    @Override
    public final Object getApplicationContext() {
        // context must be a ContextProvider whose getApplicationContext returns an Application.
        return new ApplicationHolder((Application) ((ContextProvider) this.context).getApplicationContext());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
