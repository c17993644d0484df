/*
 * Wraps one payload object and a kind number, and implements many unrelated callback, parser and
 * writer interfaces by casting that payload to whatever type each method needs and delegating to
 * it or changing it. The int constructor picks an initial payload by kind, such as an empty map,
 * list, byte stream, buffer, lazy value or schema builder. Other constructors take the payload
 * directly. The shared state is only payload and kind, and parseSecurityDescriptor is the one
 * method that replaces payload after construction. A method called on an instance whose payload
 * has a different type fails with a ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface method reads payload as the single type it works with, so any instance serves
 * only the methods that match the object it was built with.
 */
public final class TypedHolder2 implements ClipProvider, ResultCallback5, ErrorChecker, CueParser, AsyncCallback, Filter, Loader, ValueFunction, DataSink, TaskQueue, Matcher2, Listener5, Source2, Writer2, Decoder3, Thumbnailer {

    /**
     * Fallback MessageInfoFactory for the default branch of the int constructor, used when the
     * reflective lookup throws.
     */
    public static final SchemaSet factory = new SchemaSet(1);
    /**
     * Second schema in the MultiSchema that the int constructor builds for kind 2.
     */
    public static final EmptyToken sentinel = new EmptyToken();
    /**
     * Not final because parseSecurityDescriptor replaces it with the decoded entry array, or with
     * null when there is no ACL.
     */
    public Object payload;
    /**
     * Chooses the initial payload in the int constructor and the text format in toString.
     */
    public final int kind;

    /**
     * Kind 10 is the case that toString prints as ContentInfoCompat, and getClass on the argument
     * throws NullPointerException when it is null.
     */
    public TypedHolder2(ContentInfo payload) {
        this.kind = 10;
        payload.getClass();
        this.payload = (ContentInfo) payload;
    }

    /**
     * Kind 4, with getClass used only as a null check on the source.
     */
    public TypedHolder2(PayloadSource source) {
        this.kind = 4;
        source.getClass();
        this.payload = source;
    }

    /**
     * Nothing checks that the payload matches the kind, so the caller must pair them as the
     * methods expect.
     */
    public TypedHolder2(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kinds without their own case, including 0 and any unknown number, fall to the default branch
     * and get a schema builder.
     */
    public TypedHolder2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                payload = new ByteBuf();
                break;
            case 26:
                payload = new ArrayList();
                break;
            case 19:
                payload = ObjectList.create();
                break;
            case 8:
                payload = new LinkedHashMap();
                break;
            case 2:
                int defaultValue = Defaults2.DEFAULT_VALUE;
                MultiSchema schemas = new MultiSchema(12, new MessageSchema[]{SchemaRegistry.DEFAULT_SCHEMA, sentinel});
                Charset charset = ProtoCharsets.UTF_8;
                payload = schemas;
                break;
            case 3:
                payload = new LazyValue(new ProviderSwitch(9));
                break;
            case 9:
                payload = new ByteArrayOutputStream();
                break;
            case 11:
                payload = new HashMap();
                break;
            default:
                SchemaDefaults defaults = SchemaDefaults.INSTANCE;
                MessageInfoFactory messageInfoFactory;
                // Falls back to the empty factory when the descriptor-based factory is not available
                try {
                    // Any failure here, whether the class is absent or getInstance cannot be
                    // called, is caught and replaced by the shared factory.
                    messageInfoFactory = (MessageInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    messageInfoFactory = factory;
                }
                SchemaBuilder builder = new SchemaBuilder();
                // SchemaSet.INSTANCE is placed first, ahead of the factory found or the fallback.
                builder.factories = new MessageInfoFactory[]{SchemaSet.INSTANCE, messageInfoFactory};
                Charset utf8 = Utf8Charsets.UTF_8;
                payload = builder;
                break;
        }
    }

    /**
     * The boolean is not read, so payload stays null until it is assigned elsewhere.
     */
    public TypedHolder2(int kind, boolean pool) {
        this.kind = kind;
    }

    /**
     * Copies the two scheduler counters from the old preference file into db inside one
     * transaction, and does so only when at least one key exists. Because the file is cleared
     * afterwards, a second call finds neither key and does nothing.
     */
    public static void migrateIdPreferences(Context context, SqlDatabase db) {
        SharedPreferences oldPrefs = context.getSharedPreferences("androidx.work.util.id", 0);
        if (oldPrefs.contains("next_job_scheduler_id") || oldPrefs.contains("next_alarm_manager_id")) {
            // A missing key reads as 0, so if only the job key is present the alarm id is stored
            // as 0.
            int nextJobSchedulerId = oldPrefs.getInt("next_job_scheduler_id", 0);
            int nextAlarmManagerId = oldPrefs.getInt("next_alarm_manager_id", 0);
            db.beginTransaction();
            try {
                db.insertPreference(new Object[]{"next_job_scheduler_id", nextJobSchedulerId});
                db.insertPreference(new Object[]{"next_alarm_manager_id", nextAlarmManagerId});
                // The clear runs only after both inserts return, so if either insert throws, the
                // old values remain for a later attempt.
                oldPrefs.edit().clear().apply();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Concatenates every stored table into one SparseTable in the map's insertion order, joining
     * sizes, offsets, durations and times as four parallel arrays. For example, tables whose sizes
     * have lengths 2 and 3 give itemIds of length 5, with the first table's two entries first.
     */
    public final SparseTable mergeTables() {
        List itemsList = new ArrayList();
        List offsetsList = new ArrayList();
        List vertexCountsList = new ArrayList();
        List elementCountsList = new ArrayList();
        for (SparseTable wrapper2 : (Collection<SparseTable>) ((LinkedHashMap) payload).values()) {
            itemsList.add(wrapper2.sizes);
            offsetsList.add(wrapper2.offsets);
            vertexCountsList.add(wrapper2.durations);
            elementCountsList.add(wrapper2.times);
        }
        int[][] itemGroups = (int[][]) itemsList.toArray(new int[itemsList.size()][]);
        // The total is summed as a long so overflow can be caught. Two groups of 1,500,000,000 sum
        // to 3,000,000,000, the int cast no longer equals it, and the argument check fails.
        long expectedIndex = 0;
        for (int[] group : itemGroups) {
            expectedIndex += (long) group.length;
        }
        int expectedIndex2 = (int) expectedIndex;
        ErrorLogger.checkArgumentLong(expectedIndex, "the total number of elements (%s) in the arrays must fit in an int", expectedIndex == ((long) expectedIndex2));
        int[] itemIds = new int[expectedIndex2];
        int index = 0;
        for (int[] group2 : itemGroups) {
            System.arraycopy(group2, 0, itemIds, index, group2.length);
            index += group2.length;
        }
        return new SparseTable(itemIds, AdbHelper.concat(((long[][]) offsetsList.toArray(new long[offsetsList.size()][]))), AdbHelper.concat(((long[][]) vertexCountsList.toArray(new long[vertexCountsList.size()][]))), AdbHelper.concat(((long[][]) elementCountsList.toArray(new long[elementCountsList.size()][]))));
    }

    /**
     * Reads the value that m().t gives for the key, with null counting as 0, and writes the next
     * value back through v inside the c/i block. It returns the value read when it lies in
     * 0..maxScheduleId, otherwise it writes 1 and returns 0. With stored 5 and max 10 it stores 6
     * and returns 5. With stored 11 it stores 12, then 1, and returns 0. Locking on the class
     * serializes all instances.
     */
    public int nextSchedulerId(int maxScheduleId) {
        int id = 0;
        synchronized (TypedHolder2.class) {
            WorkDatabase db = (WorkDatabase) this.payload;
            db.c();
            int currentId;
            try {
                Long value = db.m().t("next_job_scheduler_id");
                currentId = value != null ? value.intValue() : 0;
                int nextId;
                // Wrapping to 0 keeps the +1 from overflowing to a negative id.
                if (currentId == Integer.MAX_VALUE) {
                    nextId = 0;
                } else {
                    nextId = currentId + 1;
                }
                db.m().v(new PreferenceEntry(nextId, "next_job_scheduler_id"));
                db.k();
            } finally {
                db.i();
            }
            // This branch's write runs after the finally block, outside the c/i pair.
            if (currentId < 0 || currentId > maxScheduleId) {
                ((WorkDatabase) this.payload).m().v(new PreferenceEntry(1L, "next_job_scheduler_id"));
            } else {
                id = currentId;
            }
        }
        return id;
    }


    /**
     * Each call lowers pendingCount, and only a call that leaves it at zero or below flattens
     * every segment's nodes into one NodeList and calls onPrepared. The first pass sizes the array
     * and the second fills it, so segments with 2 and 3 nodes produce a 5-slot array in segment
     * order. Later calls rebuild again, because the count only drops further.
     */
    public final void rebuildIndex() {
        SegmentGroup _this = (SegmentGroup) this.payload;
        _this.pendingCount--;
        if (_this.pendingCount <= 0) {
            Segment2[] segment2ArrArr = _this.segments;
            int total = 0;
            for (Segment2 segment2 : segment2ArrArr) {
                segment2.ensurePrepared();
                total += segment2.nodes.length;
            }
            Node[] nodeArr = new Node[total];
            Segment2[] segment2ArrArr2 = _this.segments;
            int position = 0;
            for (Segment2 segment22 : segment2ArrArr2) {
                segment22.ensurePrepared();
                int size = segment22.nodes.length;
                for (int i2 = 0; i2 < size; i2++) {
                    segment22.ensurePrepared();
                    nodeArr[position] = segment22.nodes.get(i2);
                    position++;
                }
            }
            _this.nodeList = new NodeList(nodeArr);
            _this.callback.onPrepared(_this);
        }
    }


    /**
     * Settings version 3 selects CompositeAdapter, and any other version is logged and mapped with
     * DefaultTransform. A missing settings_version key makes getInt throw JSONException before
     * either is chosen.
     */
    public final SettingsData parseSettings(JSONObject json) throws JSONException {
        SettingsTransform adapter;
        int settingsVersion = json.getInt("settings_version");
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null);
            adapter = new DefaultTransform(8);
        } else {
            adapter = new CompositeAdapter(8);
        }
        return adapter.fromJson((ApiRequest) this.payload, json);
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public final void putEntry(String key, String value) {
        ((HashMap) this.payload).put(key, value);
    }

    /**
     * Writes the four bytes most significant first, so 258 becomes 00 00 01 02.
     */
    public final void writeInt(int i) {
        ByteArrayOutputStream bos = (ByteArrayOutputStream) this.payload;
        bos.write((byte) (i >>> 24));
        bos.write((byte) (i >>> 16));
        bos.write((byte) (i >>> 8));
        bos.write((byte) i);
    }


    @Override
    public final void writeBuffer(Header tag, ResultHolder input) {
        TaskDispatcher wrapperControl = (TaskDispatcher) this.payload;
        Checksum checksum = (Checksum) wrapperControl.target;

        if (wrapperControl.enabled) {
            while (input.buffers.size() > 0) {
                ByteBuffer buffer = input.nextBuffer();
                CRC32 crc32 = checksum.crc;
                // Adding arrayOffset to position handles buffers that view part of a larger array,
                // and only the remaining bytes are hashed.
                crc32.update(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
                ResultHolder.recycle(buffer);
            }
        }
        input.reset();
        if (wrapperControl.enabled) {
            ((Executor2) wrapperControl.executor).post(2, new Producer(wrapperControl));
            return;
        }
        checksum.busy = false;
        checksum.resume((Header) wrapperControl.header);
    }

    /**
     * Replaces the whole list and keeps at most the first 128 entries, so 200 inputs leave 128.
     * The result is addAll's, which is false only when nothing was added. Synchronizing on the
     * instance pairs this with getAssignments.
     */
    public final synchronized boolean replaceAssignments(List list2) {
        ((ArrayList) payload).clear();
        if (list2.size() > 128) {
            Log.w("FirebaseCrashlytics", "Ignored " + 0 + " entries when adding rollout assignments. Maximum allowable: " + 128, null);
            return ((ArrayList) payload).addAll(list2.subList(0, 128));
        }
        return ((ArrayList) payload).addAll(list2);
    }


    @Override
    public final ClipData getClipData() {
        return ((ContentInfo) payload).getClip();
    }

    @Override
    public final boolean apply(Object obj) {
        return ((NameSet) payload).contains((String) obj);
    }

    @Override
    public final void checkError() {
        try {
            Task2 _this = (Task2) payload;
            _this.loader.throwIfFailed();

            IOException e = _this.fatalError;
            if (e != null) {
                throw e;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }


    @Override
    public final Bitmap loadThumbnail(ContentResolver contentResolver, Uri uri, Point point) {
        contentResolver.getClass();
        point.getClass();
        return ((BitmapDecoderImpl) ((LazyValue) this.payload).getValue()).loadThumbnail(contentResolver, uri, point);
    }

    @Override
    public final Object applyFunction(Object obj, Object obj2) {
        return ((ValueTransformer) this.payload).apply(obj2);
    }

    @Override
    public final void setException(Exception exc) {
        TaskCompletion _this = (TaskCompletion) payload;
        if (_this.failed) {
            return;
        }

        _this.failed = true;
        _this.exception = exc;
        if (_this.completion.isCancelled()) {
            return;
        }

        ResultCallback5 resultCallback5 = _this.listener;
        if (resultCallback5 == null) {
            return;
        }

        resultCallback5.setException(exc);
    }

    @Override
    public final Object get() {
        Provider4 provider = (Provider4) ((ProviderHolder2) payload).provider;
        return new ProviderWrapper(provider);
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) payload).getSource();
    }


    @Override
    public final int parseSecurityDescriptor(byte[] buffer, int bufferParameterOffset, int liveSecurityHashSize) throws BufferOverflowException {
        ByteUtils.readShort(bufferParameterOffset + 2, buffer);
        int offsetToOwner = ByteUtils.readInt(bufferParameterOffset + 4, buffer);
        int offsetToGroup = ByteUtils.readInt(bufferParameterOffset + 8, buffer);
        ByteUtils.readInt(bufferParameterOffset + 12, buffer);
        int offsetToACL = ByteUtils.readInt(bufferParameterOffset + 16, buffer);
        if (offsetToOwner > 0) {
            new Slice(buffer, bufferParameterOffset + offsetToOwner);
        }
        if (offsetToGroup > 0) {
            new Slice(buffer, bufferParameterOffset + offsetToGroup);
        }
        int i = bufferParameterOffset + offsetToACL;
        if (offsetToACL > 0) {
            ByteUtils.readShort(i + 2, buffer);
            int aceCount = ByteUtils.readInt(i + 4, buffer);
            i += 8;
            // Caps the count before allocating, so a corrupt header cannot request a huge array.
            if (aceCount > 4096) {
                throw new BufferOverflowException("Invalid SecurityDescriptor");
            }
            SecurityDescriptorEntry[] entries = new SecurityDescriptorEntry[aceCount];
            payload = entries;
            for (int index = 0; index < aceCount; index++) {
                entries[index] = new SecurityDescriptorEntry(1);
                // The length passed to each entry shrinks as i advances past the bytes already
                // decoded.
                i += entries[index].decode(buffer, i, liveSecurityHashSize - i);
            }
        } else {
            payload = null;
        }
        return i - bufferParameterOffset;
    }


    @Override
    public final AsymmetricKeyParameter readPublicKey(ByteArrayInputStream keyIn) throws IOException {
        ECDomainParameters keyParameters = (ECDomainParameters) payload;
        int encoding = keyIn.read();
        if (encoding < 0) {
            LoadListener.endOfStream();
            return null;
        } else if (encoding == 0) {
            Assertions.fail("Sender's public key invalid.");
            return null;
        } else {
            boolean compEnc;
            switch (encoding) {
                case 2:
                case 3:
                    compEnc = true;
                    break;
                case 4:
                case 6:
                case 7:
                    compEnc = false;
                    break;
                default:
                    Logger2.fail(Integer.toString(encoding, 16), "Sender's public key has invalid point encoding 0x");
                    return null;
            }
            CurveParams curve = keyParameters.getCurve();
            int elementSize = curve.fieldByteLength();
            // One byte holds the prefix, plus one field element when compressed or two otherwise,
            // so a 32-byte field needs 33 or 65 bytes.
            byte[] encoded = new byte[((compEnc ? elementSize : elementSize * 2) + 1)];
            int encodedLength = encoded.length;
            encoded[0] = (byte) encoding;
            // A short read is treated like end of stream.
            if (KeyRegistry.readFully(keyIn, encoded, 1, encodedLength - 1) != encodedLength - 1) {
                LoadListener.endOfStream();
                return null;
            }
            return new ECPublicKeyParameters(curve.decodePoint(encoded), keyParameters);
        }
    }


    @Override
    public final Bitmap decodeThumbnail(byte[] data, Point point) {
        point.getClass();
        try {
            Pattern pattern = ImageFormats.PATTERN;
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(data), new BitmapDecodeListener(1, new Size(point.x, point.y), null));
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final Bitmap loadThumbnailFromDescriptor(AssetFileDescriptor assetFileDescriptor, Point point, CancellationSignal cancellationSignal) {
        point.getClass();
        return ((BitmapDecoderImpl) ((LazyValue) this.payload).getValue()).loadThumbnailFromDescriptor(assetFileDescriptor, point, cancellationSignal);
    }

    @Override
    public final void release(LoadableSegment loader) {
        Segment2 segment2 = (Segment2) loader;
        SegmentGroup segmentGroup = (SegmentGroup) payload;
        segmentGroup.callback.onContinueLoading(segmentGroup);
    }

    @Override
    public void parseCues(byte[] data, int offset, int length, ParseOptions options, ResultCallback callback) {
        ByteBuf _this = (ByteBuf) this.payload;
        // Setting the limit to offset+length makes bytesLeft count only the given range.
        _this.reset(offset + length, data);
        _this.setPosition(offset);
        List arrayList = new ArrayList();
        while (_this.bytesLeft() > 0) {
            ErrorLogger.checkStateMessage(_this.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            int boxSize = _this.readInt();
            // "vttc" cue box
            if (_this.readInt() == 1987343459) {
                CharSequence cueText = null;
                // The header is already consumed, so a 40-byte cue with one 32-byte child leaves
                // 32, and that child brings it to 0.
                int remaining = boxSize - 8;
                CueResult cueResult = null;
                while (remaining > 0) {
                    ErrorLogger.checkStateMessage(remaining >= 8, "Incomplete vtt cue box header found.");
                    int cueBoxSize = _this.readInt();
                    int cueBoxType = _this.readInt();
                    int payloadSize = cueBoxSize - 8;
                    String defaultText = TextDefaults.DEFAULT;
                    // Each child is decoded and skipped before its type is checked, so unknown
                    // child types are consumed the same way and then dropped.
                    String str = new String(_this.data, _this.position, payloadSize, StandardCharsets.UTF_8);
                    _this.skipBytes(payloadSize);
                    remaining = (remaining - 8) - payloadSize;
                    // "sttg" settings box, "payl" payload box
                    if (cueBoxType == 1937011815) {
                        CueBuilder cueBuilder = new CueBuilder();
                        WebvttParser.parseCueSettings(str, cueBuilder);
                        cueResult = cueBuilder.build();
                    } else if (cueBoxType == 1885436268) {
                        cueText = WebvttParser.parseCueText(null, str.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue with no payload child gets empty text.
                if (cueText == null) {
                    cueText = "";
                }
                if (cueResult != null) {
                    cueResult.text = cueText;
                    cueResult.bitmap = null;
                    arrayList.add(cueResult.build());
                } else {
                    Pattern pattern = WebvttParser.CUE_PATTERN;
                    CueBuilder cueBuilder2 = new CueBuilder();
                    cueBuilder2.text = cueText;
                    arrayList.add(cueBuilder2.build().build());
                }
            } else {
                _this.skipBytes(boxSize - 8);
            }
        }
        // callback is invoked once per call, with an empty list when no cue boxes were found.
        callback.accept(new CueGroup(-9223372036854775807L, -9223372036854775807L, arrayList));
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        // Clears the ad and the loading flag, then schedules a retry 10000 ms later on the
        // manager's handler.
        Log.e("MediaInterstitialAdMgr", "Ad failed to load: " + adError.describe());
        MediaInterstitialAdManager mediaInterstitialAdManager = (MediaInterstitialAdManager) payload;
        mediaInterstitialAdManager.interstitialAd = null;
        mediaInterstitialAdManager.isLoading = false;
        mediaInterstitialAdManager.handler.postDelayed(new RetryTask(mediaInterstitialAdManager, 0), 10000L);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // getClass throws when the ad is null, before any state changes.
        ads_mobile_sdk.ai1 ad = (ads_mobile_sdk.ai1) obj;
        ad.getClass();
        Log.d("MediaInterstitialAdMgr", "Ad loaded successfully");
        MediaInterstitialAdManager mediaInterstitialAdManager = (MediaInterstitialAdManager) payload;
        mediaInterstitialAdManager.interstitialAd = ad;
        mediaInterstitialAdManager.isLoading = false;
    }


    @Override
    public final int getFlags2() {
        return ((ContentInfo) payload).getFlags();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) payload;
    }

    @Override
    public final int getTypeCode() {
        return 2;
    }


    /**
     * Tables are keyed by their first time. An empty times array or an already present first time
     * means the table is dropped, so the first table with a given start wins, and mergeTables
     * follows this insertion order.
     */
    public final void addTable(SparseTable value) {
        Map bundlePayload = (LinkedHashMap) payload;
        long[] keys = value.times;
        if (keys.length > 0 && !bundlePayload.containsKey(keys[0])) {
            bundlePayload.put(value.times[0], value);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 22:
                StringBuilder stringBuilder = new StringBuilder("ProviderMetadata{ componentName=");
                stringBuilder.append(((ComponentName) payload).flattenToShortString());
                stringBuilder.append(" }");
                return stringBuilder.toString();
            case 28:
                StringBuilder builder = new StringBuilder("SecurityDescriptor:\n");
                // Payload is null here after parseSecurityDescriptor finds no ACL, which prints as
                // NULL.
                if (((SecurityDescriptorEntry[]) this.payload) != null) {
                    for (SecurityDescriptorEntry entry : (SecurityDescriptorEntry[]) this.payload) {
                        builder.append(entry.toString()).append("\n");
                    }
                } else {
                    builder.append("NULL");
                }

                return builder.toString();
            case 10:
                StringBuilder stringBuilder2 = new StringBuilder("ContentInfoCompat{");
                stringBuilder2.append((ContentInfo) payload);
                stringBuilder2.append("}");
                return stringBuilder2.toString();
            default:
                return super.toString();
        }
    }


    public final Builder createBuilder() {
        return new Builder(this);
    }


    /**
     * Any exception from encoding or writing is passed to ThrowHelpers.raise along with its
     * message.
     */
    public final void writeEncoded(Certificate2 value) {
        try {
            ((ByteArrayOutputStream) payload).write(value.getEncoded());
        } catch (Exception e) {
            ThrowHelpers.raise(e.getMessage(), e);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.payload;
        if (!(floatingToolbarLayout.a || floatingToolbarLayout.c || floatingToolbarLayout.b || floatingToolbarLayout.d)) {
            return windowInsets;
        }
        Insets2 insets = windowInsets.impl.getInsets(655);
        floatingToolbarLayout.f = insets.bottom;
        floatingToolbarLayout.g = insets.top;
        floatingToolbarLayout.i = insets.right;
        floatingToolbarLayout.h = insets.left;
        floatingToolbarLayout.a();
        return windowInsets;
    }


    /**
     * Failures are handed to ThrowHelpers.raise in the same way as in writeEncoded.
     */
    public final void writeBytes(byte[] value) {
        try {
            ((ByteArrayOutputStream) payload).write(value);
        } catch (Exception e) {
            ThrowHelpers.raise(e.getMessage(), e);
        }
    }


    /**
     * Returns a read-only copy, so later calls to replaceAssignments do not change a list already
     * handed out.
     */
    public final synchronized List getAssignments() {
        return Collections.unmodifiableList(new ArrayList((ArrayList) payload));
    }

    /**
     * A non-empty toolbar title wins. Otherwise, when the stack size is not 1 and a root is set,
     * the root title is used, or "" if it is null. In every other case the current document's
     * display name is used, or "". For example, an empty title with a stack of one entry gives the
     * document name even when a root exists.
     */
    public final String getRootTitle() {
        FileListAdapter adapter = (FileListAdapter) this.payload;
        ActivityHost host = adapter.getActivity();
        host.getClass();
        Object title = ((DocumentsActivity) host).getTitleHolder().value;
        title.getClass();
        String toolbarTitle = (String) title;
        if (toolbarTitle.length() > 0) {
            return toolbarTitle;
        } else if (FileListAdapter.displayStateOf(adapter).stack.size() != 1 && adapter.root != null) {
            RootInfo rootInfo = adapter.root;
            String rootTitle = rootInfo.title;
            if (rootTitle == null) {
                return "";
            }
            return rootTitle;
        } else {
            DocumentInfo2 documentInfo2 = adapter.document;
            if (documentInfo2 != null) {
                String displayName = documentInfo2.displayName;
                if (displayName != null) {
                    return displayName;
                }
            }
            return "";
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable is rethrown
        // unchanged. The return type only lets callers write throw rethrowUnchecked(th).
        throw (T) thrown;
    }
}
