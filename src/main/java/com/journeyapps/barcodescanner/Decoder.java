/*
 * Gathers unrelated helpers behind one class whose instance behaviour is chosen by classId. Static
 * helpers convert FAT packed date and time values to and from milliseconds in the file system time
 * zone, and build 32-byte long-file-name directory entries. Other static methods assemble a
 * message-bus subscription: a handler invocation is created by reflection and wrapped, then a
 * dispatcher chain is built around it. Instance getters create AdbManager, ConnectivityManager and
 * AirDropConfig singletons lazily. The callback and parser methods either discard incoming data or
 * collect it into a ByteBufferList before completing a future or callback.
 */
package com.journeyapps.barcodescanner;

import android.content.Context;

import androidx.media3.session.MediaSessionStub$$ExternalSyntheticLambda10;
import androidx.tracing.Trace;

import com.google.android.datatransport.cct.CctTransportBackend$$ExternalSyntheticLambda0;
import com.google.android.gms.cast.zzaw;
import com.google.android.gms.tasks.zza;
import com.google.firebase.sessions.FirebaseSessions$1$$ExternalSyntheticLambda0;
import com.hierynomus.asn1.ASN1Parser;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.FilteredDataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.http.body.AsyncHttpRequestBody;
import com.koushikdutta.async.parser.ByteBufferListParser$1;
import com.koushikdutta.async.parser.ByteBufferListParser$2;

import dev.seltadex.apps.anexplorer.adb.AdbManager;
import dev.seltadex.apps.anexplorer.fragment.ShareFragment$$ExternalSyntheticLambda4;
import dev.seltadex.apps.anexplorer.share.ConnectivityManager;
import dev.seltadex.apps.anexplorer.share.airdrop.utils.AirDropConfig;

import eu.bitwalker.useragentutils.VersionFetcher;

import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Collection;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import javax.servlet.ServletException;

import me.jahnen.libaums.core.fs.FileSystemFactory;
import me.jahnen.libaums.core.fs.fat32.FatDirectoryEntry;

import net.engio.mbassy.common.WeakConcurrentSet;
import net.engio.mbassy.dispatch.AsynchronousHandlerInvocation;
import net.engio.mbassy.dispatch.EnvelopedMessageDispatcher;
import net.engio.mbassy.dispatch.FilteredMessageDispatcher;
import net.engio.mbassy.dispatch.IHandlerInvocation;
import net.engio.mbassy.dispatch.IMessageDispatcher;
import net.engio.mbassy.dispatch.MessageDispatcher;
import net.engio.mbassy.dispatch.SynchronizedHandlerInvocation;
import net.engio.mbassy.listener.Invoke;
import net.engio.mbassy.listener.MessageHandler;
import net.engio.mbassy.subscription.Subscription;

import org.jsoup.helper.UrlBuilder;
import org.jsoup.parser.TokenData;

public class Decoder implements DecoderFactory, CompletedCallback, DataCallback, AsyncHttpRequestBody, VersionFetcher {
    public Decoder(int classId) {
        this.classId = classId;
    }

    // Converts a FAT packed date and time into milliseconds
    public static final long _access$decodeDateTime(int date, int time) {
        Calendar calendar = Calendar.getInstance(FileSystemFactory.timeZone);
        calendar.set(Calendar.YEAR, (date >> 9) + 1980);
        calendar.set(Calendar.MONTH, (date >> 5 & 0xf) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date & 0x1f);
        calendar.set(Calendar.HOUR_OF_DAY, time >> 11);
        calendar.set(Calendar.MINUTE, time >> 5 & 0x3f);
        calendar.set(Calendar.SECOND, (time & 0x1f) * 2);
        return calendar.getTimeInMillis();
    }

    // Packs the date part of the given milliseconds into the FAT date format
    public static final int _access$encodeDate(long millis) {
        Calendar calendar = Calendar.getInstance(FileSystemFactory.timeZone);
        calendar.setTimeInMillis(millis);
        // Calendar months start at 0, so one is added to match the 1-based FAT month field.
        int yearAndMonth = (calendar.get(Calendar.YEAR) - 1980 << 9) + (calendar.get(Calendar.MONTH) + 1 << 5);
        return calendar.get(Calendar.DAY_OF_MONTH) + yearAndMonth;
    }

    // Packs the time part of the given milliseconds into the FAT time format (two second resolution)
    public static final int _access$encodeTime(long millis) {
        Calendar calendar = Calendar.getInstance(FileSystemFactory.timeZone);
        calendar.setTimeInMillis(millis);
        int hourAndMinute = (calendar.get(Calendar.HOUR_OF_DAY) << 11) + (calendar.get(Calendar.MINUTE) << 5);
        // Seconds are halved and truncated, so 47 seconds is stored as 23 and decodes back to 46.
        // For example, hour 14, minute 30, second 46 packs to (14 << 11) + (30 << 5) + 23 = 29655.
        return calendar.get(Calendar.SECOND) / 2 + hourAndMinute;
    }

    /**
     * Creates the shared AdbManager the first time it is needed, using a double check. The static
     * field is read again inside the lock, so two racing callers locking the same Decoder create
     * only one manager.
     */
    public AdbManager getInstance() {
        AdbManager adbManager = AdbManager.INSTANCE;
        if (adbManager == null) {
            synchronized (this) {
                adbManager = AdbManager.INSTANCE;
                if (adbManager == null) {
                    adbManager = new AdbManager();
                    AdbManager.INSTANCE = adbManager;
                }
            }
            return adbManager;
        }
        return adbManager;
    }

    /**
     * Uses the same double-checked creation as the AdbManager getter. The context is used only
     * when the instance is first created; later calls return the existing instance and ignore
     * their context.
     */
    public ConnectivityManager getInstance(Context context) {
        Trace.checkNotNullParameter(context, "context");
        ConnectivityManager connectivityManager = ConnectivityManager.instance;
        if (connectivityManager == null) {
            synchronized (this) {
                connectivityManager = ConnectivityManager.instance;
                if (connectivityManager == null) {
                    connectivityManager = new ConnectivityManager(context);
                    ConnectivityManager.instance = connectivityManager;
                }
            }
            return connectivityManager;
        }
        return connectivityManager;
    }

    public AirDropConfig getAirDropConfig() {
        AirDropConfig airDropConfig = AirDropConfig.instance;
        if (airDropConfig == null) {
            synchronized (this) {
                airDropConfig = AirDropConfig.instance;
                if (airDropConfig == null) {
                    airDropConfig = new AirDropConfig();
                    AirDropConfig.instance = airDropConfig;
                }
            }
            return airDropConfig;
        }
        return airDropConfig;
    }

    /**
     * Reads the MessageHandler from the context's zza field and creates the invocation class named
     * by the handler through its public constructor taking the context. Failures are rethrown as
     * ServletException, with a separate message when that constructor does not exist.
     */
    public static IHandlerInvocation buildInvocationForHandler(zzaw subscriptionContext) throws ServletException {
        MessageHandler handler = (MessageHandler) subscriptionContext.zza;

        Class invocationClass = handler.invocation;

        // Non-static inner classes cannot be created through the context constructor
        if (invocationClass.isMemberClass() && !Modifier.isStatic(invocationClass.getModifiers())) {
            throw new ServletException("The handler invocation must be top level class or nested STATIC inner class", 0);
        }

        IHandlerInvocation invocation;
        try {
            invocation = (IHandlerInvocation) invocationClass.getConstructor(zzaw.class).newInstance(subscriptionContext);
        }
        catch (NoSuchMethodException e) {
            throw new ServletException("The provided handler invocation did not specify the necessary constructor " +
                    invocationClass.getSimpleName() + "(SubscriptionContext);", e);
        }
        catch (Exception e) {
            throw new ServletException("Could not instantiate the provided handler invocation " + invocationClass.getSimpleName(), e);
        }

        // The synchronized wrapper is applied first, so an asynchronous invocation runs the
        // synchronized wrapper, which in turn calls the created invocation as its delegate.
        if (handler.isSynchronized) {
            SynchronizedHandlerInvocation synchronizedInvocation =
                    new SynchronizedHandlerInvocation((zzaw) ((ASN1Parser) invocation).decoder);
            synchronizedInvocation.delegate = invocation;
            invocation = synchronizedInvocation;
        }

        if (handler.invocationMode.equals(Invoke.Asynchronously)) {
            invocation = new AsynchronousHandlerInvocation(invocation);
        }

        return invocation;
    }

    /**
     * Builds one 32-byte FAT long-file-name entry holding 13 UTF-16 characters of the name,
     * starting at startIndex. The entry that isFirst marks gets 64 added to its index byte as its
     * sequence flag. Every entry carries the checksum given by the caller.
     */
    public static FatDirectoryEntry createLfnPart(
            String string,
            int startIndex,
            byte checksum,
            int index,
            boolean isFirst) {

        Trace.checkNotNullParameter(string, "unicode");

        FatDirectoryEntry entry = new FatDirectoryEntry();

        String trimmed;
        int indexStart;
        // When fewer than 13 characters remain, the name gets a 0 terminator followed by 65535
        // fill. For example, 5 remaining characters give 5 + 1 + 8 = 14 characters, and only the
        // first 13 are written. Without this branch, 13 characters must exist from startIndex or
        // charAt throws.
        if (isFirst && string.length() - startIndex < 13) {
            StringBuilder builder = new StringBuilder(13);
            builder.append(string, startIndex, string.length());
            builder.append((char) 0);

            int missing = 13 - (string.length() - startIndex);
            for (int i = 0; i < missing; i++) {
                builder.append((char) 65535);
            }

            String result = builder.toString();
            Trace.checkNotNullExpressionValue(result, "toString(...)");
            trimmed = result;
            indexStart = 0;
        } else {
            trimmed = string;
            indexStart = startIndex;
        }

        // Little-endian order is required because FAT stores every multi-byte field that way.
        // Absolute puts leave the buffer position at 0.
        ByteBuffer buffer = ByteBuffer.allocate(32);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        byte b = (byte) index;
        if (isFirst) b = (byte) (b + 64);

        buffer.put(0, b);
        buffer.putShort(1, (short) trimmed.charAt(indexStart));
        buffer.putShort(3, (short) trimmed.charAt(indexStart + 1));
        buffer.putShort(5, (short) trimmed.charAt(indexStart + 2));
        buffer.putShort(7, (short) trimmed.charAt(indexStart + 3));
        buffer.putShort(9, (short) trimmed.charAt(indexStart + 4));
        // Attribute value 15 marks the entry as a long-name entry under FAT rules, and bytes 26
        // and 27 stay zero as the long-name entry's cluster field.
        buffer.put(11, (byte) 15);
        buffer.put(12, (byte) 0);
        buffer.put(13, checksum);
        buffer.putShort(14, (short) trimmed.charAt(indexStart + 5));
        buffer.putShort(16, (short) trimmed.charAt(indexStart + 6));
        buffer.putShort(18, (short) trimmed.charAt(indexStart + 7));
        buffer.putShort(20, (short) trimmed.charAt(indexStart + 8));
        buffer.putShort(22, (short) trimmed.charAt(indexStart + 9));
        buffer.putShort(24, (short) trimmed.charAt(indexStart + 10));
        buffer.putShort(26, (short) 0);
        buffer.putShort(28, (short) trimmed.charAt(indexStart + 11));
        buffer.putShort(30, (short) trimmed.charAt(indexStart + 12));

        entry.data = buffer;
        return entry;
    }

    /**
     * Builds the subscription for one handler. The global error handlers are read from the
     * "bus.handlers.error" key and placed in the subscription context. Any exception, including a
     * ServletException from building the invocation, is wrapped in a new ServletException.
     */
    public static Subscription createSubscription(final TokenData publicationErrorHandlers, final MessageHandler messageHandler) throws ServletException {
        try {
            Collection globalPublicationErrorHandlers = (Collection) publicationErrorHandlers.get("bus.handlers.error");

            final zzaw subscriptionContext = new zzaw(publicationErrorHandlers, messageHandler, globalPublicationErrorHandlers);
            final IHandlerInvocation invocation = buildInvocationForHandler(subscriptionContext);

            IMessageDispatcher dispatcher = new MessageDispatcher(subscriptionContext, invocation);

            // The dispatcher chain is built inside out: the base dispatcher runs the invocation,
            // the envelope wrapper goes around it, and the filter wrapper is outermost. A filter
            // is added only for a non-empty filter array or a condition that is not blank after
            // trimming.
            if (messageHandler.isEnvelope)
            {
                dispatcher = new EnvelopedMessageDispatcher(dispatcher);
            }

            if (messageHandler.filter.length > 0 || (messageHandler.condition != null && messageHandler.condition.trim().length() > 0)) {
                dispatcher = new FilteredMessageDispatcher(dispatcher);
            }

            // Listeners are held through a WeakHashMap, so registering a listener does not keep it
            // from being garbage collected.
            WeakConcurrentSet listeners = new WeakConcurrentSet(new WeakHashMap());

            return new Subscription(subscriptionContext, dispatcher, listeners);
        }
        catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * classId chooses the branch taken in readFullyOnRequest and parse. The pattern constructor
     * always sets it to 13.
     */
    public final int classId;
    public Pattern pattern;

    public Decoder(String pattern) {
        this.classId = 13;
        // The pattern is compiled once here and matches regardless of case.
        this.pattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public void onCompleted(Exception ex) {

    }
    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList payload) {
        // Incoming data is not kept; each buffer is recycled as soon as it arrives.
        payload.recycle();
    }

    @Override
    public boolean readFullyOnRequest() {
        // fully buffer the request
        switch (this.classId) {
            case 7:
                return true;
            default:
                return true;
        }
    }

    @Override
    public void parse(FilteredDataEmitter emitter, zza completion) {
        // Class id 7 reads the body as text through a Decoder with id 9, then passes the result
        // through a chained future to the completion. Every other id gathers the raw bytes into a
        // ByteBufferList and hands them to the end callback along with the completion.
        switch (this.classId) {
            case 7:
                SimpleFuture future = new Decoder(9).parse(emitter);
                CctTransportBackend$$ExternalSyntheticLambda0 thenFuture = new CctTransportBackend$$ExternalSyntheticLambda0(new FirebaseSessions$1$$ExternalSyntheticLambda0(25), 19);
                SimpleFuture simpleFuture = new SimpleFuture();
                // The parent link is set under the future's lock and only while it is still
                // incomplete, the same check SimpleFuture itself applies.
                synchronized (simpleFuture) {
                    if (!simpleFuture.complete) {
                        simpleFuture.parent = future;
                    }
                }
                future.setCallbackInternal(null, new ShareFragment$$ExternalSyntheticLambda4(3, simpleFuture, thenFuture));
                zza hookCompletion = new zza(this, completion);
                simpleFuture.setCallbackInternal(null, new CctTransportBackend$$ExternalSyntheticLambda0(hookCompletion, 18));
                break;
            default:
                final ByteBufferList bb = new ByteBufferList();
                emitter.setDataCallback(new ByteBufferListParser$2(bb, 1));
                emitter.endCallback = new UrlBuilder(this, bb, completion);
                break;
        }
    }

    public SimpleFuture parse(FilteredDataEmitter emitter) {
        // The charset is read before the callbacks are replaced and is captured for the step that
        // converts the collected bytes.
        String charset = emitter.charset();
        ByteBufferList list = new ByteBufferList();
        SimpleFuture result = new ByteBufferListParser$1(emitter);
        // Each chunk is appended to the list, and the end callback completes result with the whole
        // list. The returned future completes only after the chained step runs on that result.
        emitter.setDataCallback(new ByteBufferListParser$2(list, 0));
        emitter.endCallback = new TokenData(3, result, list);
        SimpleFuture finalResult = result;
        MediaSessionStub$$ExternalSyntheticLambda10 hookCompletion = new MediaSessionStub$$ExternalSyntheticLambda10(this, charset);
        CctTransportBackend$$ExternalSyntheticLambda0 thenFuture = new CctTransportBackend$$ExternalSyntheticLambda0(hookCompletion, 19);
        SimpleFuture simpleFuture = new SimpleFuture();
        synchronized (simpleFuture) {
            if (!simpleFuture.complete) {
                simpleFuture.parent = finalResult;
            }
        }
        finalResult.setCallbackInternal(null, new ShareFragment$$ExternalSyntheticLambda4(3, simpleFuture, thenFuture));
        return simpleFuture;
    }
}
