/*
 * One object plays many unrelated roles, chosen by classId at construction; mType and mString are
 * two general slots whose meaning changes with that role. Its roles include a weak-reference map
 * whose per-key lists are ordered by size and pruned every eleventh write, and a growable char
 * buffer that hands its array back to a shared pool. Others cover a fixed-size row pool, a capped
 * list replaced whole under a lock, wrappers over a bitmap loader, a bottom sheet and a paint, a
 * variable-length integer reader and a line-shingle hasher. Each method casts mString to the type
 * its role expects, so a method called on an object built for another role throws
 * ClassCastException.
 */
package androidx.webkit;

import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Parcel;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;

import androidx.compose.ui.graphics.Matrix;
import androidx.constraintlayout.core.ArrayRow;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.StreamVolumeManager$$ExternalSyntheticLambda4;
import androidx.media3.extractor.SniffFailure;

import coil3.Image;
import coil3.memory.MemoryCache$Key;
import coil3.memory.RealWeakMemoryCache$InternalValue;

import com.android.billingclient.api.zzct;
import com.android.billingclient.api.zzcw;
import com.android.billingclient.api.zzdc;
import com.google.android.gms.ads.internal.util.client.zzk;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzafg;
import com.google.android.gms.internal.ads.zzbfl;
import com.google.android.gms.internal.ads.zzbfm;
import com.google.android.gms.internal.ads.zzeju;
import com.google.android.gms.internal.ads.zzes;
import com.google.android.gms.internal.ads.zzfjt;
import com.google.android.gms.internal.ads.zzfkz;
import com.google.android.gms.internal.ads.zzfrg;
import com.google.android.gms.internal.ads.zzge;
import com.google.android.gms.internal.ads.zzhbf;
import com.google.android.gms.internal.ads.zzidj;
import com.google.android.gms.internal.ads.zzqi;
import com.google.android.gms.internal.ads.zzqk;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.play_billing.zzau;
import com.google.android.gms.internal.play_billing.zzaw;
import com.google.android.gms.internal.play_billing.zzay;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzp;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.primitives.ImmutableIntArray;
import com.google.common.util.concurrent.DirectExecutor;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.jsyn.util.VoiceAllocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.internal.ArrayPoolsKt;
import kotlinx.serialization.json.internal.CharArrayPool;

public final class WebMessageCompat implements SniffFailure, BitmapLoader, zzk, zzhbf, AccessibilityViewCommand
{
    /**
     * Fixed at construction; only toString and the byte-marker constructor branch on it.
     */
    public final int classId;
    /**
     * Holds a counter, a write position, a capacity, a status or a code, depending on the role; it
     * is always paired with mString.
     */
    public int mType;
    /**
     * Holds the role's payload (map, list, array, wrapped object); every method casts it without
     * checking its type first.
     */
    public Object mString;
    
    /**
     * The byte only picks this overload. Role 7 gets an insertion-ordered map for set and
     * cleanUpIfNecessary, 13 an empty list capped at 128 for the rollout methods, and 9 a scratch
     * object for zzb. Any other id gets a 256-slot array that release(ArrayRow) fills, while 16
     * leaves mString null with mType -1.
     */
    public WebMessageCompat(final byte b, int classId) {
        this.classId = classId;
        switch (classId) {
            case 16: {
                this.mType = -1;
                break;
            }
            case 9: {
                this.mString = new zzes(8);
                break;
            }
            case 7: {
                this.mString = new LinkedHashMap();
                break;
            }
            case 13: {
                this.mString = new ArrayList();
                this.mType = 128;
                break;
            }
            default: {
                this.mString = new Object[256];
                break;
            }
        }
    }
    
    /**
     * Leaves mType at 0 and mString null, so the caller must assign the payload before any method
     * that casts it.
     */
    public WebMessageCompat(final char c, int classId) {
        this.classId = classId;
    }
    
    /**
     * mType is passed to computeBase64Hash as the queue's initial capacity and to every queue
     * insert.
     */
    public WebMessageCompat(final int type) {
        this.classId = 10;
        this.mString = new zzbfl(3);
        this.mType = type;
    }
    
    public WebMessageCompat(final int type, final int[] array) {
        this.classId = 5;
        this.mType = type;
        ImmutableIntArray immutableIntArray;
        // Null and zero-length input both map to the shared EMPTY instance; any other array is
        // copied, so later writes to the caller's array do not show in toString.
        if (array != null) {
            final ImmutableIntArray empty = ImmutableIntArray.EMPTY;
            if (array.length == 0) {
                immutableIntArray = empty;
            }
            else {
                immutableIntArray = new ImmutableIntArray(Arrays.copyOf(array, array.length));
            }
        }
        else {
            immutableIntArray = ImmutableIntArray.EMPTY;
        }
        this.mString = immutableIntArray;
    }
    
    /**
     * mType 0 makes isSuccess return true.
     */
    public WebMessageCompat(final String payload) {
        this.classId = 0;
        this.mString = payload;
        this.mType = 0;
    }
    
    public WebMessageCompat(final byte[] array) {
        this.classId = 0;
        // A null array throws here, yet the bytes are not kept; mType 1 makes isSuccess return
        // false.
        Objects.requireNonNull(array);
        this.mString = null;
        this.mType = 1;
    }
    
    /**
     * Same fields as the next constructor; only the parameter order differs.
     */
    public WebMessageCompat(final Object payload, final int type, final int classId) {
        this.classId = classId;
        this.mString = payload;
        this.mType = type;
    }
    
    public WebMessageCompat(final int type, final Object payload, final int classId) {
        this.classId = classId;
        this.mType = type;
        this.mString = payload;
    }
    
    /**
     * mType counts writes. Calls return early while the old count is below 10, so starting from 0
     * the eleventh call prunes and resets the count to 0.
     */
    public final void cleanUpIfNecessary() {
        final int n = this.mType;
        this.mType = n + 1;
        if (n < 10) {
            return;
        }
        this.mType = 0;
        // Removal goes through the iterator so the map can shrink while it is being walked without
        // a ConcurrentModificationException.
        final Iterator iterator = ((LinkedHashMap)this.mString).values().iterator();
        while (iterator.hasNext()) {
            final ArrayList list = (ArrayList)iterator.next();
            // An empty list has no first entry, so image stays null and the key is dropped as
            // well.
            if (list.size() <= 1) {
                final RealWeakMemoryCache$InternalValue first = (RealWeakMemoryCache$InternalValue)CollectionsKt.firstOrNull((List)list);
                Image image = null;
                if (first != null) {
                    image = (Image)first.image.get();
                }
                if (image == null) {
                    iterator.remove();
                }
            }
            else {
                final int size = list.size();
                // indices shift left by the number of entries already removed
                int removed = 0;
                // Example: entries [cleared, live, cleared] give i=0 removing index 0 (removed=1),
                // i=1 checking index 0 (live) and i=2 removing index 1, which leaves one entry.
                for (int i = 0; i < size; ++i) {
                    if (((RealWeakMemoryCache$InternalValue)list.get(i - removed)).image.get() == null) {
                        list.remove(i - removed);
                        ++removed;
                    }
                }
                if (!list.isEmpty()) {
                    continue;
                }
                iterator.remove();
            }
        }
    }
    
    @Override
    public final ListenableFuture decodeBitmap(final byte[] array) {
        // The transform runs on DirectExecutor, so it executes on whichever thread completes the
        // wrapped loader's future.
        return Futures.transform(((BitmapLoader)this.mString).decodeBitmap(array), new StreamVolumeManager$$ExternalSyntheticLambda4(1, this), DirectExecutor.INSTANCE);
    }
    
    /**
     * n is the current length and n2 the extra needed. Growth happens when the array is no longer
     * than n+n2, to at least double n. Example: length 13, n=10, n2=3 gives n3=13, so the array
     * grows to max(13, 20) = 20.
     */
    public final void ensureTotalCapacity(final int n, final int n2) {
        final int n3 = n2 + n;
        if (((char[])this.mString).length <= n3) {
            this.mString = Arrays.copyOf((char[])this.mString, Math.max(n3, n * 2));
        }
    }
    
    public final List getOut() {
        final List list = (List)this.mString;
        // A null list is reported as an immutable empty list, so callers never see null.
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }
    
    public final synchronized List getRolloutAssignmentList() {
        // A copy taken under the same lock as updateRolloutAssignmentList, so callers get a
        // read-only snapshot that later updates do not change.
        return Collections.unmodifiableList(new ArrayList((ArrayList)this.mString));
    }
    
    public final boolean isSuccess() {
        return this.mType == 0;
    }
    
    @Override
    public final ListenableFuture loadBitmapFromMetadata(final MediaMetadata mediaMetadata) {
        final ListenableFuture loadBitmapFromMetadata = ((BitmapLoader)this.mString).loadBitmapFromMetadata(mediaMetadata);
        // A null future from the wrapped loader is passed through unchanged, because
        // Futures.transform rejects a null input.
        if (loadBitmapFromMetadata == null) {
            return null;
        }
        return Futures.transform(loadBitmapFromMetadata, new StreamVolumeManager$$ExternalSyntheticLambda4(1, this), DirectExecutor.INSTANCE);
    }
    
    @Override
    public final boolean perform(final View view) {
        ((BottomSheetBehavior)this.mString).setState(this.mType);
        // The state stored in mType is applied and the action always reports itself as handled.
        return true;
    }
    
    public final void release() {
        final CharArrayPool instance = CharArrayPool.INSTANCE;
        final char[] array = (char[])this.mString;
        instance.getClass();
        // getClass on the pool and the array throws NullPointerException before the pool is
        // touched if either is null.
        array.getClass();
        // The pool is shared, so its running total and deque are read and updated under its own
        // lock.
        synchronized (instance) {
            final int charsTotal = instance.charsTotal;
            // An array that would push the total to MAX_CHARS_IN_POOL or beyond is not pooled and
            // is simply dropped.
            if (array.length + charsTotal < ArrayPoolsKt.MAX_CHARS_IN_POOL) {
                instance.charsTotal = charsTotal + array.length;
                instance.arrays.addLast(array);
            }
        }
    }
    
    public final void release(final ArrayRow arrayRow) {
        // mType is the number of rows stored; once the array is full, further rows are not kept.
        final int type = this.mType;
        if (type < ((Object[])this.mString).length) {
            ((Object[])this.mString)[type] = arrayRow;
            this.mType = type + 1;
        }
    }
    
    /**
     * Each key maps to a list ordered from largest to smallest size; the new entry holds the image
     * only weakly, so a collected image leaves a cleared entry for cleanUpIfNecessary.
     */
    public final void set(final MemoryCache$Key memoryCache$Key, final Image image, final Map map, final long l) {
        final LinkedHashMap linkedHashMap = (LinkedHashMap)this.mString;
        Object value;
        if ((value = linkedHashMap.get(memoryCache$Key)) == null) {
            value = new ArrayList();
            linkedHashMap.put(memoryCache$Key, value);
        }
        final ArrayList list = (ArrayList)value;
        final RealWeakMemoryCache$InternalValue realWeakMemoryCache$InternalValue = new RealWeakMemoryCache$InternalValue(new WeakReference(image), map, l);
        if (list.isEmpty()) {
            list.add((Object)realWeakMemoryCache$InternalValue);
        }
        else {
            // Finds the first entry whose size is at most l. Example: sizes [100, 50] with l=70
            // skip index 0 and insert at index 1, giving [100, 70, 50]; if no entry qualifies, the
            // last iteration appends.
            for (int size = list.size(), i = 0; i < size; ++i) {
                final RealWeakMemoryCache$InternalValue realWeakMemoryCache$InternalValue2 = (RealWeakMemoryCache$InternalValue)list.get(i);
                if (l >= realWeakMemoryCache$InternalValue2.size) {
                    // Only the entry at the insertion point is checked for the same image; a match
                    // is replaced rather than duplicated.
                    if (realWeakMemoryCache$InternalValue2.image.get() == image) {
                        list.set(i, (Object)realWeakMemoryCache$InternalValue);
                    }
                    else {
                        list.add(i, (Object)realWeakMemoryCache$InternalValue);
                    }
                    break;
                }
                if (i == size - 1) {
                    list.add((Object)realWeakMemoryCache$InternalValue);
                }
            }
        }
        // Every write counts toward the periodic prune.
        this.cleanUpIfNecessary();
    }
    
    public final void setBlendMode_s9anfk8(final int n) {
        // Repeating the current mode skips allocating a new mode object for the paint.
        if (this.mType == n) {
            return;
        }
        this.mType = n;
        final Paint paint = (Paint)this.mString;
        // API 29 added Paint.setBlendMode; older releases take the mode as a PorterDuffXfermode.
        if (Build.VERSION.SDK_INT >= 29) {
            paint.setBlendMode(Matrix.toAndroidBlendMode_s9anfk8(n));
        }
        else {
            paint.setXfermode(new PorterDuffXfermode(Matrix.toPorterDuffMode_s9anfk8(n)));
        }
    }
    
    @Override
    public final String toString() {
        int i = 0;
        switch (this.classId) {
            case 17: {
                // Only the first mType chars have been written by write, so the rest of the buffer
                // is excluded.
                return new String((char[])this.mString, 0, this.mType);
            }
            case 5: {
                final int type = this.mType;
                final ImmutableIntArray immutableIntArray = (ImmutableIntArray)this.mString;
                // Each brand code is rendered as a four-character code, in the same way as the
                // major brand.
                final ArrayList list = new ArrayList(immutableIntArray.end);
                while (i < immutableIntArray.end) {
                    list.add((Object)Util.toFourccString(immutableIntArray.get(i)));
                    ++i;
                }
                return "UnsupportedBrands{major=" + Util.toFourccString(type) + ", compatible=" + list + "}";
            }
            default: {
                return super.toString();
            }
        }
    }
    
    public final synchronized boolean updateRolloutAssignmentList(final List list) {
        ((ArrayList)this.mString).clear();
        // Entries beyond the cap in mType are cut off. The return value is addAll's result, which
        // is false when the list added was empty.
        if (list.size() > this.mType) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + this.mType, (Throwable)null);
            final List subList = list.subList(0, this.mType);
            return ((ArrayList)this.mString).addAll(subList);
        }
        return ((ArrayList)this.mString).addAll(list);
    }
    
    public final void write(final String s) {
        s.getClass();
        final int length = s.length();
        // An empty string returns before the capacity check, so it neither grows the buffer nor
        // moves the position.
        if (length == 0) {
            return;
        }
        this.ensureTotalCapacity(this.mType, length);
        // Example: with mType 5, "abc" fills chars 5 to 7 and the position becomes 8.
        s.getChars(0, s.length(), (char[])this.mString, this.mType);
        this.mType += length;
    }
    
    public final String getBillingOverride(final zzp callback) {
        final zzcw billingClient = (zzcw)this.mString;
        final int type = this.mType;
        try {
            // A missing service raises an exception here, which the catch below turns into the
            // failure path.
            if (billingClient.zzc_3 == null) {
                throw null;
            }
            final zzay overrideService = billingClient.zzc_3;
            final String packageName = billingClient.zza.getPackageName();
            String s = null;
            // Turns the numeric operation code in mType into the operation name sent to the
            // service; any code not listed falls back to the product-details name.
            switch (type) {
                case 2: {
                    s = "LAUNCH_BILLING_FLOW";
                    break;
                }
                case 3: {
                    s = "ACKNOWLEDGE_PURCHASE";
                    break;
                }
                case 4: {
                    s = "CONSUME_ASYNC";
                    break;
                }
                case 5: {
                    s = "IS_FEATURE_SUPPORTED";
                    break;
                }
                case 6: {
                    s = "START_CONNECTION";
                    break;
                }
                default: {
                    s = "QUERY_PRODUCT_DETAILS_ASYNC";
                    break;
                }
            }
            final zzct binderCallback = new zzct(callback);
            final zaa service = (zzaw)overrideService;
            final Parcel parcel = service.zzt_3();
            parcel.writeString(packageName);
            parcel.writeString(s);
            final int classInit = zzau.$r8$clinit;
            // The callback binder travels with the parcel, so the service's reply reaches the
            // caller's callback rather than this method.
            parcel.writeStrongBinder(binderCallback);
            try {
                // one-way call
                service.zaa.transact(1, parcel, null, 1);
            }
            finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle();
            }
        }
        catch (final Exception ex) {
            billingClient.zzaN(95, 28, zzdc.zzE);
            zzc.zzp("BillingClientTesting", ex, "An error occurred while retrieving billing override.");
            callback.zzb(0);
        }
        // The same label is returned on success and on failure.
        return "billingOverrideService.getBillingOverride";
    }
    
    public final String computeBase64Hash(final ArrayList list) {
        final StringBuilder sb = new StringBuilder();
        for (int size = list.size(), i = 0; i < size; ++i) {
            // Locale.US keeps lowercasing the same whatever the device locale, which keeps hashes
            // comparable across devices.
            sb.append(((String)list.get(i)).toLowerCase(Locale.US));
            sb.append('\n');
        }
        // Lines are split again on newline, so an input that itself contains a newline counts as
        // several lines. split drops trailing empty strings, so the early return happens only when
        // every line is empty.
        final String[] split = sb.toString().split("\n");
        if (split.length == 0) {
            return "";
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        // Flags 10 combine Base64 NO_WRAP and URL_SAFE, so the output is one line with no + or /
        // characters.
        final Base64OutputStream base64OutputStream = new Base64OutputStream(out, 10);
        final PriorityQueue priorityQueue = new PriorityQueue(this.mType, new zzqi(12));
        for (int j = 0; j < split.length; ++j) {
            final String[] words = zzidj.zzb(split[j], false);
            if (words.length != 0) {
                final int wordCount = words.length;
                // A line under six words is hashed once as a single shingle; longer lines are
                // hashed in windows of six words.
                if (wordCount < 6) {
                    zzqk.zzb(this.mType, zzqk.zze(wordCount, words), zzqk.zzc(words, 0, wordCount), wordCount, priorityQueue);
                }
                else {
                    final long firstHash = zzqk.zze(6, words);
                    zzqk.zzb(this.mType, firstHash, zzqk.zzc(words, 0, 6), 6, priorityQueue);
                    long n = firstHash;
                    // rolling hash over windows of six words
                    for (int k = 1; k < words.length - 5; ++k) {
                        final int dropped = zzidj.zza(words[k - 1]);
                        final int added = zzidj.zza(words[k + 5]);
                        final String shingle = zzqk.zzc(words, k, 6);
                        final long power = zzqk.zzd(5, 16785407L);
                        // The dropped word's weight, base to the fifth, is taken off, with the
                        // modulus added first so the value stays non-negative. The remainder is
                        // then multiplied by the base; adding 2147483647 to each word code keeps
                        // negative codes non-negative.
                        final long shifted = (n + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L * 16785407L % 1073807359L;
                        n = ((added + 2147483647L) % 1073807359L + shifted) % 1073807359L;
                        zzqk.zzb(this.mType, n, shingle, words.length, priorityQueue);
                    }
                }
            }
        }
        // A PriorityQueue iterator visits entries in heap order, not sorted order.
        final Iterator iterator = priorityQueue.iterator();
        while (iterator.hasNext()) {
            final zzbfm entry = (zzbfm)iterator.next();
            try {
                base64OutputStream.write(((zzbfl)this.mString).zza(entry.zzb));
            }
            catch (final IOException ex) {
                final int classInit = zze.$r8$clinit;
                zzo.zzg("Error while writing hash to byteStream", ex);
                // After a write error, no more hashes are written, but the stream is still closed
                // and whatever was encoded is returned.
                break;
            }
        }
        try {
            // Closing flushes the last partial Base64 group; without it the output would be cut
            // short.
            base64OutputStream.close();
        }
        catch (final IOException ex2) {
            final int classInit = zze.$r8$clinit;
            zzo.zzg("HashManager: Unable to convert to Base64.", ex2);
        }
        String result = "";
        try {
            out.close();
            // Left as "" if closing throws.
            result = out.toString();
        }
        catch (final IOException ex3) {
            final int classInit = zze.$r8$clinit;
            zzo.zzg("HashManager: Unable to convert to Base64.", ex3);
        }
        return result;
    }
    
    @Override
    public final void zza(final JsonWriter jsonWriter) throws IOException {
        final int type = this.mType;
        final Map map = (Map)this.mString;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(type);
        jsonWriter.endObject();
        zzl.zzp(jsonWriter, (Map)map);
        jsonWriter.endObject();
    }
    
    @Override
    public final void zza(final Throwable t) {
        // Failures are only logged under a fixed label; nothing is thrown or retried.
        zzt.zza.zzi.zzg("BufferingUrlPinger.attributionReportingManager", t);
    }
    
    // Reads a variable-length integer whose length is marked by the leading set bit of the first byte.
    @Override
    public final long zzb(final zzafg input) throws IOException {
        final zzes scratch = (zzes)this.mString;
        input.zzh(scratch.zze, 0, 1, false);
        final int firstByte = scratch.zze[0] & 0xFF;
        // A zero first byte has no marker bit, so the length is undefined and Long.MIN_VALUE is
        // returned with mType unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Counts leading zero bits to find the length. Example: first byte 0x41 stops at mask 64
        // with one extra byte, the value starts at 1, and a next byte of 0x02 gives 258.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            ++extraBytes;
        }
        int value = firstByte & ~mask;
        // At most seven extra bytes follow, so they fit in the eight-byte scratch after index 0.
        input.zzh(scratch.zze, 1, extraBytes, false);
        for (int i = 0; i < extraBytes; ++i) {
            value = (scratch.zze[i + 1] & 0xFF) + (value << 8);
        }
        // mType accumulates the total bytes consumed across calls.
        this.mType += extraBytes + 1;
        return value;
    }
    
    @Override
    public final void zzb(final Object o) {
        final zzfkz owner = (zzfkz)this.mString;
        final String s = (String)o;
        final int type = this.mType;
        final zzfjt adConfig = owner.zza;
        // With the flag off, the string is forwarded at once. Otherwise a record with mType, the
        // current time and the request id is handed to the store as a queued task.
        if (!adConfig.zzai) {
            owner.zzc.zzb(s, adConfig.zzax, owner.zze, null);
            return;
        }
        final zzfrg reporter = owner.zzd;
        final String requestId = owner.zzb.zzb;
        reporter.getClass();
        zzt.zza.zzl.getClass();
        final long currentTimeMillis = System.currentTimeMillis();
        final VoiceAllocator entry = new VoiceAllocator(type, currentTimeMillis, requestId, s);
        final zzeju store = reporter.zza;
        store.getClass();
        store.zza(new zzge(15, store, entry));
    }
}
