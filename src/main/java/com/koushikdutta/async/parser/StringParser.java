/*
 * Converts FAT directory dates and times to and from epoch milliseconds and builds FAT
 * long-file-name directory entries. Assembles message-bus subscriptions from a handler's
 * invocation and a chain of dispatchers. Sends change notifications for a documents provider and
 * lazily creates shared singletons under double-checked locking. Parses async bodies by buffering
 * every chunk until the emitter ends. Instances carry $r8$classId, which picks the branch taken in
 * readFullyOnRequest and parse(emitter, key).
 */
package com.koushikdutta.async.parser;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.ShareCompat$$ExternalSyntheticOutline0;
import androidx.media3.session.MediaSessionStub$$ExternalSyntheticLambda1;
import androidx.media3.session.MediaSessionStub$$ExternalSyntheticLambda10;
import androidx.mediarouter.media.RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda0;
import androidx.work.WorkManager;

import com.google.android.gms.cast.zzbb;
import com.google.android.gms.cast.zzbc;
import com.google.android.tv.ads.zzb;
import com.google.crypto.tink.KeyManagerImpl;
import com.google.crypto.tink.KeyTemplate;
import com.hierynomus.asn1.ASN1Parser;
import com.jcraft.jsch.Packet;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.FilteredDataEmitter;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.http.body.AsyncHttpRequestBody;

import dev.seltadex.apps.anexplorer.AppPaymentFlavour$$ExternalSyntheticLambda1;
import dev.seltadex.apps.anexplorer.adb.AdbManager;
import dev.seltadex.apps.anexplorer.provider.DocumentsProvider;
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

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt__StringsJVMKt;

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

public class StringParser implements AsyncHttpRequestBody, VersionFetcher {

    /**
     * Fixed at construction; the String constructor sets 7, and only the value 1 changes
     * behaviour, taking the first branch of parse(emitter, key).
     */
    public final int $r8$classId;
    /**
     * Set only by the String constructor; flag 2 is Pattern.CASE_INSENSITIVE.
     */
    public Pattern pattern;

    public StringParser(int i) {
        this.$r8$classId = i;
    }

    // FAT date: bits 9-15 year since 1980, 5-8 month, 0-4 day; time: bits 11-15 hour, 5-10 minute, 0-4 seconds / 2
    public static final long _access$decodeDateTime(int date, int time) {
        Calendar calendar = Calendar.getInstance(FileSystemFactory.timeZone);
        calendar.set(Calendar.YEAR, (date >> 9) + 1980);
        // Calendar months are zero-based, so the 1-based FAT month is reduced by one. Example:
        // date 22639 is (44<<9)|(3<<5)|15, giving year 2024, Calendar month 2 (March) and day 15.
        calendar.set(Calendar.MONTH, (date >> 5 & 0xf) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date & 0x1f);
        calendar.set(Calendar.HOUR_OF_DAY, time >> 11);
        calendar.set(Calendar.MINUTE, time >> 5 & 0x3f);
        // Only even seconds can be stored, because the field holds seconds halved.
        calendar.set(Calendar.SECOND, (time & 0x1f) * 2);
        return calendar.getTimeInMillis();
    }

    public static final int _access$encodeDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(FileSystemFactory.timeZone);
        calendar.setTimeInMillis(timeInMillis);
        // Month goes back to 1-based before packing. Plain addition works because the day, month
        // and year fields occupy separate bits for in-range dates. Example: 15 March 2024 gives
        // (44<<9)+(3<<5)+15 = 22639.
        int yearAndMonth = (calendar.get(Calendar.YEAR) - 1980 << 9) + (calendar.get(Calendar.MONTH) + 1 << 5);
        return calendar.get(Calendar.DAY_OF_MONTH) + yearAndMonth;
    }

    public static final int _access$encodeTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(FileSystemFactory.timeZone);
        calendar.setTimeInMillis(timeInMillis);
        int hourAndMinute = (calendar.get(Calendar.HOUR_OF_DAY) << 11) + (calendar.get(Calendar.MINUTE) << 5);
        // Integer division drops an odd second. Example: 13:45:31 gives (13<<11)+(45<<5)+15 =
        // 28079.
        return calendar.get(Calendar.SECOND) / 2 + hourAndMinute;
    }

    public static IHandlerInvocation buildInvocationForHandler(zzbb subscriptionContext) throws ServletException {
        IHandlerInvocation invocationInstance;
        MessageHandler messageHandler = (MessageHandler) subscriptionContext.zza;
        Class<?> messageHandlerInvocationClazz = messageHandler.invocation;
        // A non-static member class needs an enclosing instance, so the reflective single-argument
        // constructor call below could not build it.
        boolean isNonStaticInnerClass = messageHandlerInvocationClazz.isMemberClass() && !Modifier.isStatic(messageHandlerInvocationClazz.getModifiers());
        if (isNonStaticInnerClass) {
            throw new ServletException("The handler invocation must be top level class or nested STATIC inner class", 0);
        }
        try {
            // The invocation class must expose a public constructor taking exactly the
            // subscription context.
            invocationInstance = (IHandlerInvocation) messageHandlerInvocationClazz.getConstructor(zzbb.class).newInstance(subscriptionContext);
        } catch (NoSuchMethodException e) {
            throw new ServletException("The provided handler invocation did not specify the necessary constructor " + messageHandlerInvocationClazz.getSimpleName() + "(SubscriptionContext);", e);
        } catch (Exception e) {
            throw new ServletException("Could not instantiate the provided handler invocation ".concat(messageHandlerInvocationClazz.getSimpleName()), e);
        }
        if (messageHandler.isSynchronized) {
            // The synchronized wrapper is built from a value read back out of the new invocation,
            // and it then delegates to that invocation.
            SynchronizedHandlerInvocation synchronizedInvocation = new SynchronizedHandlerInvocation((zzbb) ((ASN1Parser) invocationInstance).decoder);
            synchronizedInvocation.delegate = invocationInstance;
            invocationInstance = synchronizedInvocation;
        }
        // Asynchronous wrapping is applied last, so a handler that is both synchronized and
        // asynchronous ends up with the synchronized wrapper inside the asynchronous one.
        return messageHandler.invocationMode.equals(Invoke.Asynchronously) ? new AsynchronousHandlerInvocation(invocationInstance) : invocationInstance;
    }

    /**
     * Packs 13 UTF-16 characters from unicode, starting at offset, into one 32-byte entry. A part
     * that is not the last needs at least 13 characters from offset, or charAt throws.
     */
    public static FatDirectoryEntry createLfnPart(String unicode, int offset, byte checksum, int order, boolean isLast) {
        WorkManager.checkNotNullParameter(unicode, "unicode");
        FatDirectoryEntry fatDirectoryEntry = new FatDirectoryEntry();
        String unicodePart = unicode;
        int unicodeOffset = offset;
        if (isLast) {
            // A short last part is terminated with NUL and padded with 0xFFFF
            int neededFilling = 13 - (unicode.length() - offset);
            if (neededFilling > 0) {
                StringBuilder stringBuilder = new StringBuilder(13);
                stringBuilder.append(unicode, offset, unicode.length());
                stringBuilder.append((char) 0);
                for (int i = 0; i < neededFilling; i++) {
                    stringBuilder.append((char) 65535);
                }
                unicodePart = stringBuilder.toString();
                WorkManager.checkNotNullExpressionValue(unicodePart, "toString(...)");
                unicodeOffset = 0;
            }
        }
        byte zero = 0;
        int type = 15;
        // Adding 64 sets bit 6 of the order byte, which flags the last part of the name.
        byte entryOrder = (byte) (isLast ? order + 64 : order);
        ByteBuffer raw = ByteBuffer.allocate(32);
        raw.order(ByteOrder.LITTLE_ENDIAN);
        raw.put(0, entryOrder);
        // The 13 characters are split over three runs: five at bytes 1-10, six at bytes 14-25 and
        // two at bytes 28-31. Each is written little-endian.
        raw.putShort(1, (short) unicodePart.charAt(unicodeOffset));
        raw.putShort(3, (short) unicodePart.charAt(unicodeOffset + 1));
        raw.putShort(5, (short) unicodePart.charAt(unicodeOffset + 2));
        raw.putShort(7, (short) unicodePart.charAt(unicodeOffset + 3));
        raw.putShort(9, (short) unicodePart.charAt(unicodeOffset + 4));
        // Attribute value 15 marks the entry as a long-name part rather than a regular file entry.
        raw.put(11, (byte) type);
        raw.put(12, zero);
        // Every part of one name carries the same checksum, which ties the parts to their
        // short-name entry.
        raw.put(13, checksum);
        raw.putShort(14, (short) unicodePart.charAt(unicodeOffset + 5));
        raw.putShort(16, (short) unicodePart.charAt(unicodeOffset + 6));
        raw.putShort(18, (short) unicodePart.charAt(unicodeOffset + 7));
        raw.putShort(20, (short) unicodePart.charAt(unicodeOffset + 8));
        raw.putShort(22, (short) unicodePart.charAt(unicodeOffset + 9));
        raw.putShort(24, (short) unicodePart.charAt(unicodeOffset + 10));
        // The first-cluster field of a long-name part is always zero.
        raw.putShort(26, zero);
        raw.putShort(28, (short) unicodePart.charAt(unicodeOffset + 11));
        raw.putShort(30, (short) unicodePart.charAt(unicodeOffset + 12));
        fatDirectoryEntry.data = raw;
        return fatDirectoryEntry;
    }

    public static Subscription createSubscription(Packet busConfiguration, MessageHandler rawSubscription) throws ServletException {
        try {
            // Reads the error handlers from the bus configuration and hands them to the
            // subscription context.
            Collection errorHandlers = (Collection) busConfiguration.get("bus.handlers.error");
            zzbb subscriptionContext = new zzbb(busConfiguration, rawSubscription, errorHandlers);
            IHandlerInvocation invocationInstance = buildInvocationForHandler(subscriptionContext);
            // The dispatchers form a chain: the plain dispatcher is wrapped first by the envelope
            // dispatcher, then by the filter dispatcher, which ends up outermost.
            IMessageDispatcher dispatcher = new MessageDispatcher(subscriptionContext, invocationInstance);
            if (rawSubscription.isEnvelope) {
                dispatcher = new EnvelopedMessageDispatcher(dispatcher);
            }
            // Filtering is added when the handler declares at least one filter or a condition that
            // is not blank after trimming.
            if (rawSubscription.filter.length > 0 || (rawSubscription.condition != null && rawSubscription.condition.trim().length() > 0)) {
                dispatcher = new FilteredMessageDispatcher(dispatcher);
            }

            // Subscribed listeners are held in a set backed by a WeakHashMap.
            return new Subscription(subscriptionContext, dispatcher, new WeakConcurrentSet(new WeakHashMap()));
        } catch (Exception e) {
            // Any failure, including the ServletException from building the invocation, is
            // rethrown wrapped in a new ServletException.
            throw new ServletException(e);
        }
    }

    public static String getSanitizedDocId(String docId) {
        // Appends "/" unless the id already ends with it, so "root/folder" becomes "root/folder/"
        // and "root/" is returned unchanged. A null id also takes the appending branch.
        return (docId == null || !StringsKt__StringsJVMKt.endsWith(docId, "/", false)) ? ShareCompat$$ExternalSyntheticOutline0.m(docId, "/") : docId;
    }

    public static void notifyDocumentsChanged(Context context, String docId) {
        // Notifies the child-documents URI of the document's parent root, not of the document
        // itself. The URI is built before the context check.
        Uri uri = CloseableKt.buildChildDocumentsUri("dev.seltadex.apps.anexplorer.cloudstorage.documents", getSanitizedDocId(DocumentsProvider.getParentRootIdForDocId(docId)));
        if (context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            // No observer is excluded, and the change is not requested to sync to the network.
            resolver.notifyChange(uri, null, false);
        }
    }

    public static void notifyRootsChanged(Context context) {
        Uri uri = CloseableKt.buildRootsUri("dev.seltadex.apps.anexplorer.cloudstorage.documents");
        if (context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(uri, null, false);
        }
    }

    public AdbManager getInstance() {
        AdbManager adbManager = AdbManager.INSTANCE;
        if (adbManager == null) {
            // The lock is this parser instance, so it only serializes callers that share the same
            // StringParser. The second read avoids creating a second manager after losing the
            // race.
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

    public SimpleFuture parse(FilteredDataEmitter emitter) {
        String charset = emitter.charset();
        ByteBufferList bb = new ByteBufferList();
        SimpleFuture worker = new ByteBufferListParser$1(emitter);
        // Each incoming chunk goes to a callback that holds bb, and the end callback completes
        // worker with that same bb. The whole body is buffered before any conversion.
        emitter.setDataCallback(new KeyManagerImpl(bb, 23));
        emitter.endCallback = new UrlBuilder(worker, bb, false);
        // The charset is read from the emitter before the callbacks are installed and is captured
        // here for the conversion step.
        MediaSessionStub$$ExternalSyntheticLambda10 mediaSessionStub$$ExternalSyntheticLambda10 = new MediaSessionStub$$ExternalSyntheticLambda10(this, charset);
        RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda0 registeredMediaRouteProviderWatcher$$ExternalSyntheticLambda0 = new RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda0(mediaSessionStub$$ExternalSyntheticLambda10, 17);
        SimpleFuture worker2 = new SimpleFuture();
        // worker2 is the returned future. It records worker as its parent unless it has already
        // completed.
        synchronized (worker2) {
            if (!worker2.complete) {
                worker2.parent = worker;
            }
        }
        // When worker finishes, its result passes through the charset-bound transform into
        // worker2.
        worker.setCallbackInternal(null, new MediaSessionStub$$ExternalSyntheticLambda1(27, worker2, registeredMediaRouteProviderWatcher$$ExternalSyntheticLambda0));
        return worker2;
    }

    @Override // com.koushikdutta.async.http.body.AsyncHttpRequestBody
    public boolean readFullyOnRequest() {
        // Every branch returns true.
        switch (this.$r8$classId) {
            case 1:
                return true;
            default:
                return true;
        }
    }

    public StringParser(String userAgentRegxp) {
        this.$r8$classId = 7;
        this.pattern = Pattern.compile(userAgentRegxp, 2);
    }

    public ConnectivityManager getInstance(Context context) {
        WorkManager.checkNotNullParameter(context, "context");
        ConnectivityManager instance = ConnectivityManager.instance;
        if (instance == null) {
            synchronized (this) {
                instance = ConnectivityManager.instance;
                if (instance == null) {
                    // The context is used only when the first instance is created; later calls
                    // ignore it.
                    instance = new ConnectivityManager(context);
                    ConnectivityManager.instance = instance;
                }
            }
            return instance;
        }
        return instance;
    }

    public AirDropConfig getInstance_2() {
        AirDropConfig instance = AirDropConfig.instance;
        if (instance == null) {
            // Uses the same double-checked pattern as the other getInstance methods, again locking
            // on this parser.
            synchronized (this) {
                instance = AirDropConfig.instance;
                if (instance == null) {
                    instance = new AirDropConfig();
                    AirDropConfig.instance = instance;
                }
            }
            return instance;
        }
        return instance;
    }

    @Override
    public void parse(FilteredDataEmitter emitter, KeyTemplate key) {
        switch (this.$r8$classId) {
            case 1: {
                // A parser tagged 0 supplies the buffered body as a future. Its result is then
                // transformed again, and the final value is passed to a callback that holds this
                // parser and key.
                SimpleFuture worker = new StringParser(0).parse(emitter);
                AppPaymentFlavour$$ExternalSyntheticLambda1 appPaymentFlavour$$ExternalSyntheticLambda1 = new AppPaymentFlavour$$ExternalSyntheticLambda1(3);
                RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda0 registeredMediaRouteProviderWatcher$$ExternalSyntheticLambda0 = new RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda0(appPaymentFlavour$$ExternalSyntheticLambda1, 17);
                SimpleFuture worker2 = new SimpleFuture();
                synchronized (worker2) {
                    if (!worker2.complete) {
                        worker2.parent = worker;
                    }
                }
                worker.setCallbackInternal(null, new MediaSessionStub$$ExternalSyntheticLambda1(27, worker2, registeredMediaRouteProviderWatcher$$ExternalSyntheticLambda0));
                zzb callback = new zzb(20, this, key);
                worker2.setCallbackInternal(null, new RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda0(callback, 16));
                return;
            }
            default: {
                // Every tag except 1 buffers all chunks into bb and hands this, bb and key to the
                // end callback.
                ByteBufferList bb = new ByteBufferList();
                emitter.setDataCallback(new zzbc(bb, 19));
                emitter.endCallback = new Packet(this, bb, key);
                return;
            }
        }
    }
}
