/*
 * Groups static helpers that other classes call directly: media-item metadata lookups, relative
 * thumbnail URL building, bit-level parsing of an audio frame header and its stream info, DOS
 * date, time and short-name encoding, public-key encoding into SubjectPublicKeyInfo, layout-bound
 * and 4x4 matrix math, trace-section bookkeeping, and file and bitmap input and output. Most
 * helpers keep no state between calls. The static LOCK guards each Entry's version and state:
 * runTransaction reads them under it, and tryUpdateEntry compares and writes them under it, so a
 * stale writer retries instead of overwriting. The bit parsers advance one shared BitBuffer
 * position, so they must be called in stream order. An instance keeps only a mode and builds its
 * ciphers from a key when constructed.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.TextInputLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.chromium.net.ApiVersion;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EncodedTextDecoder {

    /**
     * Sample counts indexed by the 4-bit frameRateIndex read in parseSyncFrame. The array has 14
     * entries, so indices 14 and 15 never reach it and give a count of 0 there.
     */
    public static final int[] SAMPLE_COUNTS = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    /**
     * Digit characters indexed by nibble value, 0 to 15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Shared zero-length array that can be used wherever an empty descriptor array is needed,
     * without allocating one.
     */
    public static final Descriptor[] EMPTY_DESCRIPTORS = new Descriptor[0];
    /**
     * Monitor for each Entry's version and state. runTransaction reads both under it and
     * tryUpdateEntry compares and writes them under it, so a reader never sees a version paired
     * with a state from another update.
     */
    public static final Object LOCK = new Object();
    public static final Symbol SYMBOL = new Symbol(19);

    /**
     * Read by createCipher, which the constructor calls right after assigning it.
     */
    public final int mode;
    
    public EncodedTextDecoder(byte[] key, int mode) {
        // Assigned first because createCipher, called below, switches on it.
        this.mode = mode;
        // The compatibility check runs before any key material reaches a cipher. On failure a
        // fatal error is reported and construction aborts.
        if (!StringFormatter.isCompatible(1)) {
            ErrorReporter.reportFatal("Can not use ChaCha20Poly1305 in FIPS-mode.");
            throw null;
        }
        // Builds one cipher for alg 1 and then one for alg 0, both from the same key.
        createCipher(1, key);
        createCipher(0, key);
    }

    /**
     * Writes a fixed 7-byte header: two sync bytes, the 0xFFFF escape and a 24-bit big-endian
     * size. The escape sends parseSyncFrame down its 7-byte-header path, where it reads the size
     * from bytes 4 to 6. Example: frameSize 70000 (0x011170) becomes 01 11 70, and the masks drop
     * any bits above 24. The sync word written here, 0xAC40, is not the 44097 (0xAC41) for which
     * parseSyncFrame adds two bytes.
     */
    public static void writeFrameHeader(int frameSize, ByteBuf buffer) {
        buffer.reset(7);
        byte[] memory = buffer.data;
        memory[0] = (byte) 0xAC;
        memory[1] = 0x40;
        memory[2] = (byte) 0xFF;
        memory[3] = (byte) 0xFF;
        memory[4] = (byte) ((frameSize >> 16) & 0xFF);
        memory[5] = (byte) ((frameSize >> 8) & 0xFF);
        memory[6] = (byte) (frameSize & 0xFF);
    }

    /**
     * Returns 0 when the item has no extras. Bundle.getLong also returns 0 for an absent key, so 0
     * stands for unknown in both cases.
     */
    public static final long getDateModified(MediaItem mediaItem) {
        BaseBundle extras = mediaItem.mediaMetadata.extras;
        if (extras != null) {
            return extras.getLong("date_modified");
        }
        return 0L;
    }
    
    /**
     * Never returns null: a missing extras bundle or a missing key both give the empty string.
     */
    public static final String getDataPath(MediaItem mediaItem) {
        BaseBundle extras = mediaItem.mediaMetadata.extras;
        if (extras != null) {
            String path = extras.getString("_data");
            if (path != null) {
                return path;
            }
        }
        return "";
    }

    public static DataChunk createRtpSource(int port) {
        String info = BundleUtils.DEVICE_INFO;
        Locale locale = Locale.US;
        Uri uri = Uri.parse("rtp://0.0.0.0:" + port);
        return new DataChunk(uri);
    }

    /**
     * Compares only the major part of the dotted Cronet version string. Majors below 59 report
     * getApiLevel and later ones getMaximumAvailableApiLevel; for example "58.0.1" yields 58 and
     * takes the first path. A non-numeric major makes parseInt throw NumberFormatException.
     */
    public static int getCronetApiLevel() {
        String[] parts = ApiVersion.getCronetVersion().split("\\.");
        if (Integer.parseInt(parts[0]) < 59) {
            return ApiVersion.getApiLevel();
        }
        return ApiVersion.getMaximumAvailableApiLevel();
    }

    /**
     * A stored type of 0 counts as unset and is replaced by the type inferred from getMimeType. A
     * null stored type is not re-derived and ends as 0. getMimeType can itself fall back on the
     * stored type, and there 0 selects image/jpg.
     */
    public static final int getMediaType(MediaItem mediaItem) {
        Integer mediaType = mediaItem.mediaMetadata.mediaType;
        if (mediaType != null && mediaType.intValue() == 0) {
            ClassRef companion = MediaHelper.COMPANION;
            mediaType = MediaHelper.getMediaTypeFromMime(getMimeType(mediaItem));
        }
        if (mediaType != null) {
            return mediaType;
        }
        return 0;
    }

    /**
     * Tries three sources in order: the local configuration's MIME type, then a guess from the
     * display name, then a fixed choice by the stored media type.
     */
    public static final String getMimeType(MediaItem mediaItem) {
        MediaLocation mediaLocation = mediaItem.localConfiguration;
        String mimeType = null;
        if (mediaLocation != null) {
            mimeType = mediaLocation.mimeType;
        }
        // An empty type from the configuration counts as missing, but only a null from the name
        // lookup triggers the final fallback.
        if (mimeType == null || mimeType.length() == 0) {
            mimeType = ResultUtils.mimeTypeFromName(getDisplayName(mediaItem));
        }
        
        // A null stored type is handled as 0 and so yields image/jpg. A type of 1 gives audio/mp3,
        // 6 gives video/mp4, and any other nonzero value gives others/generic.
        if (mimeType == null) {
            ClassRef companion = MediaHelper.COMPANION;
            Integer storedType = mediaItem.mediaMetadata.mediaType;
            int mediaType = storedType != null ? storedType.intValue() : 0;
            if (mediaType != 0) {
                if (mediaType == 1) {
                    mimeType = "audio/mp3";
                }
                else if (mediaType == 6) {
                    mimeType = "video/mp4";
                }
                else{
                    mimeType = "others/generic";
                }
            } else {
                mimeType = "image/jpg";
            }
        }
        return mimeType;
    }

    // Last element of the progression from offset to value with the given step.
    public static final int alignTo(int offset, int value, int alignment) {
        // Works on residues in [0, alignment) because Java's % keeps the dividend's sign, which is
        // why each negative residue gets + alignment. Example: offset 1, value 10, alignment 4
        // gives endMod 2, startMod 1 and difference 1, so the result is 9, the last of 1, 5, 9.
        // When offset is not below value, value is returned unchanged.
        if (alignment > 0) {
            if (offset < value) {
                int endMod = value % alignment;
                if (endMod < 0) {
                    endMod += alignment;
                }
                int startMod = offset % alignment;
                if (startMod < 0) {
                    startMod += alignment;
                }
                int difference = (endMod - startMod) % alignment;
                if (difference < 0) {
                    difference += alignment;
                }
                return value - difference;
            }
        } else {
            // An alignment of 0 is rejected through Assertions.fail; the 0 after it is returned
            // only if that call returns.
            if (alignment >= 0) {
                Assertions.fail("Step is zero.");
                return 0;
            }
            // A negative step mirrors the positive case, so the result lies at or above value.
            // Example: offset 10, value 1, alignment -4 gives startMod 2, endMod 1 and difference
            // 1, so the result is 2, the last of 10, 6, 2.
            if (offset > value) {
                int step = -alignment;
                int startMod = offset % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int endMod = value % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int difference = (startMod - endMod) % step;
                if (difference < 0) {
                    difference += step;
                }
                return difference + value;
            }
        }
        return value;
    }

    public static final Entry getCurrentEntry(EntryRef entryRef) {
        Entry entry = entryRef.head;
        return (Entry) StateTransactions.readable(entry, entryRef);
    }
    
    public static Uri getPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }
    
    /**
     * Returns the 52 stored fraction bits with the leading bit made explicit. For normal numbers
     * bit 52 is set. When the exponent reads -1023 (zero or subnormal) there is no implicit bit,
     * so the fraction is shifted left once instead. Example: 1.0 has fraction 0 and gives
     * 4503599627370496, which is 2^52. Infinity and NaN are rejected by the isNormal check.
     */
    public static long doubleToFixedBits(double doubleValue) {
        ArgumentChecks.checkArgument(isNormal(doubleValue), "not a normal value");
        int exponent = Math.getExponent(doubleValue);
        long mantissa = Double.doubleToRawLongBits(doubleValue) & 4503599627370495L;
        return exponent == -1023 ? mantissa << 1 : mantissa | 4503599627370496L;
    }

    /**
     * changeCount grows only on updates made with incrementVersion true, so it can lag behind
     * version.
     */
    public static final int getEntryRefCount(EntryRef entryRef) {
        Entry entry = entryRef.head;
        return ((Entry) StateTransactions.current(entry)).changeCount;
    }
    
    /**
     * Creates an empty file in the cache directory whose name embeds the process id, the thread id
     * and an attempt number. createNewFile creates the file atomically and returns false if the
     * name already exists, so two callers never receive the same file. Up to 100 numbers are
     * tried, and an IOException on one name moves on to the next. Null is returned when there is
     * no cache directory or every attempt fails.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String str = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, TextJoin.withNumber(i, str));
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }
    
    /**
     * Prefers the metadata title. Otherwise it derives a file name from the local URI, using
     * Uri.EMPTY when there is no configuration or URI, so getFileName always receives a non-null
     * Uri.
     */
    public static final String getDisplayName(MediaItem mediaItem) {
        CharSequence charSequence = mediaItem.mediaMetadata.title;
        if (charSequence != null) {
            String obj = charSequence.toString();
            if (obj != null) {
                return obj;
            }
        }
        ClassRef companion = MediaHelper.COMPANION;
        MediaLocation mediaLocation = mediaItem.localConfiguration;
        Uri uri;
        if (mediaLocation == null || (uri = mediaLocation.uri) == null) {
            uri = Uri.EMPTY;
        }
        return MediaHelper.getFileName(uri);
    }
    
    /**
     * Never returns null: a missing configuration or URI gives Uri.EMPTY.
     */
    public static final Uri getUri(MediaItem mediaItem) {
        MediaLocation mediaLocation = mediaItem.localConfiguration;
        if (mediaLocation != null) {
            Uri uri = mediaLocation.uri;
            if (uri != null) {
                return uri;
            }
        }
        Uri uri2 = Uri.EMPTY;
        return uri2;
    }

    public static String resolveUrl(String baseUrl, String path, String prefix, int limit) {
        return PreferenceUtils.buildUrl(baseUrl, path, prefix, limit);
    }
    
    /**
     * Each thumbnail and logo URL here is a relative path with parameters appended by appendQuery.
     * This one carries the resource id and the thumbnailsicon type.
     */
    public static String getThumbnailIconUrl(int resId) {
        return appendQuery("/icon.png", MapFactory.mapOf(new Pair2("resid", String.valueOf(resId)), new Pair2("type", "thumbnailsicon")));
    }

    /**
     * Math.getExponent returns 1024 only for infinities and NaN, so only those fail. Zero and
     * subnormals, with exponent -1023, pass.
     */
    public static boolean isNormal(double v) {
        return Math.getExponent(v) <= 1023;
    }
    
    /**
     * Accepts ASCII digits, upper-case letters and the listed punctuation; ':' and '[' are the
     * characters just after '9' and 'Z'. Lower-case letters, spaces and dots all fail.
     * createUniqueShortName upper-cases names before testing them, so letters pass there.
     */
    public static boolean isUrlSafeChar(char c) {
        if (('0' <= c && c < ':') || (('A' <= c && c < '[') || c == '$' || c == '%' || c == '\'' || c == '-' || c == '_' || c == '@' || c == '~' || c == '`' || c == '!' || c == '(' || c == ')' || c == '{' || c == '}' || c == '^' || c == '#' || c == '&')) {
            return true;
        }
        return false;
    }
    
    /**
     * Same parameters as getEmptyPlaceholderUrl; only the path differs.
     */
    public static String getLogoUrl() {
        return appendQuery("/anexplorerlogo.png", MapFactory.mapOf(
            new Pair2("type", "thumbnailslogo"),
            new Pair2("color", String.valueOf(-1))
        ));
    }

    /**
     * Maps the whole content read-only into memory. The descriptor and the stream are closed when
     * the blocks exit. A mapping made by FileChannel.map stays valid after its channel closes, so
     * the returned buffer remains usable. A null descriptor or any IOException yields null.
     */
    public static MappedByteBuffer mapFileDescriptor(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (openFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            }
        } catch (IOException unused) {
            return null;
        }
    }

    // Applies the block to a copy of the current state and retries until the update is committed.
    public static final boolean runTransaction(EntryRef entryRef, ListContinuation block) {
        // Optimistic retry loop. Version and state are read together under LOCK, the block runs
        // outside any lock on a mutable copy, and the write succeeds only if the version is still
        // the one read. If another writer has bumped the version, tryUpdateEntry returns false and
        // the block runs again on fresh state, so the block may run more than once. If the block
        // leaves the state equal to the original, nothing is written.
        while (true) {
            int version;
            State state;
            synchronized (LOCK) {
                Entry head = entryRef.head;
                Entry current = (Entry) StateTransactions.current(head);
                version = current.version;
                state = current.state;
            }
            Transaction transaction = state.toTransaction();
            Object result = block.invoke(transaction);
            State newState = transaction.build();
            if (!ActivityOptionsFactory.areEqual(newState, state)) {
                Entry head = entryRef.head;
                LockToken snapshot;
                boolean updated;
                synchronized (StateTransactions.LOCK) {
                    snapshot = StateTransactions.currentSnapshot();
                    updated = tryUpdateEntry((Entry) StateTransactions.writableRecord(head, entryRef, snapshot), version, newState, true);
                }
                // The write notification is sent after the lock is released, whether or not the
                // update succeeded.
                StateTransactions.notifyWrite(snapshot, entryRef);
                if (!updated) {
                    continue;
                }
            }
            // The block must return a Boolean; any other type fails this cast.
            return (Boolean) result;
        }
    }

    /**
     * Reads a frame header from the current position into sample rate, total frame length in bytes
     * and samples per frame. Example: a 16-bit size of 1000 gives a length of 1004. The 65535
     * escape, as produced by writeFrameHeader, switches to a 24-bit size and a 7-byte header, and
     * the 44097 sync word adds two more bytes.
     */
    public static AudioSpec parseSyncFrame(BitBuffer bitBuffer) {
        int syncWord = bitBuffer.readBits(16);
        int frameSize = bitBuffer.readBits(16);
        int headerSize;
        if (frameSize == 65535) {
            frameSize = bitBuffer.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int length = frameSize + headerSize;
        if (syncWord == 44097) {
            // frames with CRC carry two more bytes
            length += 2;
        }
        // A 2-bit value of 3 is followed by further 2-bit groups, each with a continuation bit.
        // The loop consumes groups until that bit is clear.
        if (bitBuffer.readBits(2) == 3) {
            do {
                bitBuffer.readBits(2);
            } while (bitBuffer.readBit());
        }
        // This 10-bit counter selects the per-frame sample adjustment further down.
        int sequenceCounter = bitBuffer.readBits(10);
        if (bitBuffer.readBit() && bitBuffer.readBits(3) > 0) {
            bitBuffer.skipBits(2);
        }
        int sampleRate;
        if (bitBuffer.readBit()) {
            sampleRate = 48000;
        } else {
            sampleRate = 44100;
        }
        // At 44100 only index 13 is used. At 48000, indices 0 to 13 stay within SAMPLE_COUNTS.
        // Every other combination gives a count of 0.
        int frameRateIndex = bitBuffer.readBits(4);
        int sampleCount;
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = SAMPLE_COUNTS[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = SAMPLE_COUNTS[frameRateIndex];
            // Some indices gain one sample on certain frames, chosen by the counter modulo 5.
            // Example: index 3 holds 1601; counter 6 gives residue 1 and 1602 samples, while
            // counter 5 gives residue 0 and 1601.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }
        return new AudioSpec(sampleRate, length, sampleCount);
    }

    /**
     * Reads a 5-bit level and stores it only if streamInfo.level is still -1, the level is at most
     * 15 and the following 3-bit value is 0 or 1, so the first qualifying call wins. Levels 7 to
     * 10 carry one extra bit, which is skipped. A trailing language tag is skipped through
     * skipLanguageTag, which can throw.
     */
    public static void parseLevelInfo(BitBuffer bitBuffer, StreamInfo streamInfo) throws RtspParseException {
        int g = bitBuffer.readBits(5);
        bitBuffer.skipBits(2);
        if (bitBuffer.readBit()) {
            bitBuffer.skipBits(5);
        }
        if (g >= 7 && g <= 10) {
            bitBuffer.skipBit();
        }
        if (bitBuffer.readBit()) {
            int g2 = bitBuffer.readBits(3);
            if (streamInfo.level == -1 && g >= 0 && g <= 15 && (g2 == 0 || g2 == 1)) {
                streamInfo.level = g;
            }
            if (bitBuffer.readBit()) {
                skipLanguageTag(bitBuffer);
            }
        }
    }
    
    /**
     * Walks a counted list of up to 255 entries and skips each one's fields. When the leading flag
     * is set, each entry is a fixed 24 bits. Otherwise an entry may carry a 6-bit object count,
     * stored as the value plus one (1 to 64); a later entry's count overwrites an earlier one. An
     * optional trailing block may end in a language tag.
     */
    public static void parsePresentationInfo(BitBuffer bitBuffer, StreamInfo streamInfo) throws RtspParseException {
        bitBuffer.skipBits(2);
        boolean f = bitBuffer.readBit();
        int g = bitBuffer.readBits(8);
        for (int i = 0; i < g; i++) {
            bitBuffer.skipBits(2);
            if (bitBuffer.readBit()) {
                bitBuffer.skipBits(5);
            }
            if (f) {
                bitBuffer.skipBits(24);
            } else {
                if (bitBuffer.readBit()) {
                    if (!bitBuffer.readBit()) {
                        bitBuffer.skipBits(4);
                    }
                    streamInfo.objectCount = bitBuffer.readBits(6) + 1;
                }
                bitBuffer.skipBits(4);
            }
        }
        if (bitBuffer.readBit()) {
            bitBuffer.skipBits(3);
            if (bitBuffer.readBit()) {
                skipLanguageTag(bitBuffer);
            }
        }
    }
    
    /**
     * The alternate codec is always returned without padding. If the shared ALTERNATE instance has
     * padding, a new codec with the same alphabet and null padding is built on every call.
     */
    public static Base64Codec2 getBase64Codec(boolean alternate) {
        if (alternate) {
            Base64Codec2 codec = Base64Codecs.ALTERNATE;
            if (codec.padding == null) {
                return codec;
            }
            Base64Alphabet base64Alphabet = codec.alphabet;
            return new Base64Codec2(base64Alphabet, null);
        }
        return Base64Codecs.DEFAULT;
    }

    // Replaces target with transform x target.
    public static final void multiplyMatrix4x4(float[] target, float[] transform) {
        // All sixteen results go into locals before any element of target is written. Each result
        // reads a whole column of target, so writing in place would feed already updated values
        // into later products.
        float multiplyRowColumn = multiplyRowColumn(0, 0, transform, target);
        float multiplyRowColumn2 = multiplyRowColumn(0, 1, transform, target);
        float multiplyRowColumn3 = multiplyRowColumn(0, 2, transform, target);
        float multiplyRowColumn4 = multiplyRowColumn(0, 3, transform, target);
        float multiplyRowColumn5 = multiplyRowColumn(1, 0, transform, target);
        float multiplyRowColumn6 = multiplyRowColumn(1, 1, transform, target);
        float multiplyRowColumn7 = multiplyRowColumn(1, 2, transform, target);
        float multiplyRowColumn8 = multiplyRowColumn(1, 3, transform, target);
        float multiplyRowColumn9 = multiplyRowColumn(2, 0, transform, target);
        float multiplyRowColumn10 = multiplyRowColumn(2, 1, transform, target);
        float multiplyRowColumn11 = multiplyRowColumn(2, 2, transform, target);
        float multiplyRowColumn12 = multiplyRowColumn(2, 3, transform, target);
        float multiplyRowColumn13 = multiplyRowColumn(3, 0, transform, target);
        float multiplyRowColumn14 = multiplyRowColumn(3, 1, transform, target);
        float multiplyRowColumn15 = multiplyRowColumn(3, 2, transform, target);
        float multiplyRowColumn16 = multiplyRowColumn(3, 3, transform, target);
        target[0] = multiplyRowColumn;
        target[1] = multiplyRowColumn2;
        target[2] = multiplyRowColumn3;
        target[3] = multiplyRowColumn4;
        target[4] = multiplyRowColumn5;
        target[5] = multiplyRowColumn6;
        target[6] = multiplyRowColumn7;
        target[7] = multiplyRowColumn8;
        target[8] = multiplyRowColumn9;
        target[9] = multiplyRowColumn10;
        target[10] = multiplyRowColumn11;
        target[11] = multiplyRowColumn12;
        target[12] = multiplyRowColumn13;
        target[13] = multiplyRowColumn14;
        target[14] = multiplyRowColumn15;
        target[15] = multiplyRowColumn16;
    }

    /**
     * Acts only on method=attest; an empty or missing method, or any other method, leads to
     * nothing further. The hashCode test is a cheap pre-check before equals. Every query parameter
     * is copied into a map, and that map's mechanism entry goes to AttestationRequests.process
     * together with the map. Exceptions from processing and from the outer parsing are logged
     * separately under OMIDLIB and not rethrown.
     */
    public static void handleOmidUrl(Uri uri) {
        try {
            String queryParameter = uri.getQueryParameter("method");
            if (TextUtils.isEmpty(queryParameter)) {
                uri.toString();
            } else if (queryParameter.hashCode() == -1407254715 && queryParameter.equals("attest")) {
                HashMap hashMap = new HashMap();
                for (String str : uri.getQueryParameterNames()) {
                    hashMap.put(str, uri.getQueryParameter(str));
                }
                try {
                    String mechanism = (String) hashMap.get("mechanism");
                    AttestationRequests.process(ads_mobile_sdk.pb1.b.a.getApplicationContext(), mechanism, new ads_mobile_sdk.e7(hashMap));
                } catch (Exception e) {
                    Log.e("OMIDLIB", "Error processing attestation request in OmidNativeUrlHandler", e);
                }
            }
        } catch (Exception e2) {
            Log.e("OMIDLIB", "OmidNativeUrlHandler failed to handle url [" + uri.toString() + "]", e2);
        }
    }
    
    /**
     * Keeps the length unchanged: each character that isUrlSafeChar rejects becomes one
     * underscore. Example: "a b" gives "___", because lower-case letters are rejected too.
     */
    public static String sanitizeFileName(String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (isUrlSafeChar(charAt)) {
                sb.append(charAt);
            } else {
                sb.append("_");
            }
        }
        return sb.toString();
    }
    
    /**
     * A non-empty input that decodes to nothing counts as a failure and is reported through
     * Assertions.fail; null is returned only if that call returns. An empty input is exempt from
     * this check.
     */
    public static byte[] decodeBase64(String encoded, boolean alternate) {
        byte[] array = getBase64Codec(alternate).decode(encoded);
        int length = array.length;
        if (length == 0 && encoded.length() > 0) {
            Assertions.fail("Unable to decode ".concat(encoded));
            return null;
        }
        return array;
    }
    
    /**
     * Reverses the four bytes. The unsigned shifts keep sign bits from spreading. Example:
     * 0x11223344 becomes 0x44332211.
     */
    public static final int swapEndian(int t) {
        return (t >>> 24) | ((t >>> 8) & 65280) | ((t & 255) << 24) | ((t & 65280) << 8);
    }

    /**
     * An empty map leaves baseUrl untouched. Otherwise the joined parameters are attached with '&'
     * when the base already contains a '?', and with '?' when it does not, so an existing query is
     * extended rather than started again. EntryTransform formats each entry.
     */
    public static String appendQuery(String baseUrl, Map queryParams) {
        if (queryParams.isEmpty()) {
            return baseUrl;
        }
        return TextJoin.concat(baseUrl, StringUtils2.contains(baseUrl, "?", false) ? "&" : "?", CollectionUtils.joinToString((Iterable) queryParams.entrySet(), "&", null, null, 0, new EntryTransform(22), 30));
    }
    
    /**
     * Like getThumbnailIconUrl, with an added color parameter.
     */
    public static String buildThumbnailIconUrl(int resId, int color) {
        return appendQuery("/icon.png", MapFactory.mapOf(
            new Pair2("resid", String.valueOf(resId)),
            new Pair2("color", String.valueOf(color)),
            new Pair2("type", "thumbnailsicon")
        ));
    }
    
    /**
     * Scales the image so its height matches the player's width, because the ratio reduces to
     * playerWidth / imageHeight. Example: a 1080-wide player and a 270-tall image give 4.0 on both
     * axes. The image must already be laid out with a nonzero height, or the scale becomes
     * infinite or NaN. Alpha goes to 1 over 180 ms with deceleration, and AnimationEndAction runs
     * at the end.
     */
    public static final void animateViewToPlayer(ImageView imageView, PlayerView playerView) {
        int height = imageView.getHeight();
        float height2 = playerView.getHeight();
        float width = (playerView.getWidth() / height2) * (height2 / height);
        
        ViewPropertyAnimator scaleYBy = imageView.animate().alpha(1.0f).scaleX(width).scaleY(width);
        scaleYBy.setDuration(180).setInterpolator(new DecelerateInterpolator());
        scaleYBy.withEndAction(new AnimationEndAction(imageView, 1)).start();
    }
    
    public static void setSafeBrowsingWhitelist(ArrayList arrayList, ValueCallback valueCallback) {
        WebView.setSafeBrowsingWhitelist(arrayList, valueCallback);
    }
    
    /**
     * Compares i3 bytes of a, starting at i, with b, starting at i2, and stops at the first
     * mismatch. No bounds are checked, so both ranges must fit. A count of 0 or less returns true.
     */
    public static final boolean regionMatches(int i, int i2, int i3, byte a[], byte b[]) {
        for (int i4 = 0; i4 < i3; i4++) {
            if (a[i4 + i] != b[i4 + i2]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Builds a non-cancelable credentials dialog. When str is non-null, the login button is wired
     * to it and made visible if login is enabled; otherwise the icon view gets 50 px of top
     * padding. If clipboard paste is enabled and a clip exists, the first item's text goes into
     * the user name field, which clears the field when the clip has no text. The callback is
     * attached as the dismiss listener of the shown dialog.
     */
    public static final void showAuthDialog(BaseActivity baseActivity, String str, String str2, AuthCallback callback) {
        LayoutInflater layoutInflater = baseActivity.getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.dialog_auth, new FrameLayout(baseActivity), false);
        TextInputLayout textLayout = (TextInputLayout) inflate.findViewById(R.id.textLayout);
        TextView userNameView = (TextView) inflate.findViewById(android.R.id.text1);
        textLayout.setEndIconOnClickListener(new AuthButtonListener(0, baseActivity, userNameView));
        if (str != null) {
            Button loginButton = (Button) inflate.findViewById(R.id.action_login);
            loginButton.setOnClickListener(new AuthButtonListener(1, baseActivity, str));
            if (!FeatureFlags.INSTANCE.isLoginEnabled()) {
                inflate.findViewById(android.R.id.icon).setPadding(0, 50, 0, 0);
            } else {
                loginButton.setVisibility(0);
            }
        }
        DialogBuilder builder = new DialogBuilder(baseActivity);
        builder.setTitle(TextFormatter.getTitle(str2));
        int icon = TextFormatter.getIcon(str2);
        builder.params.iconId = icon;
        builder.customView = inflate;
        builder.setView(inflate);
        builder.cancelable = false;
        builder.setPositiveButton(R.string.authenticate, new DialogClickListener2(userNameView, textLayout, baseActivity, 0));
        builder.setNegativeButton(R.string.cancel, new ButtonListener(1));
        if (FeatureFlags.INSTANCE.isClipboardPasteEnabled()) {
            ClipboardManager clipboardManager = baseActivity.getSystemService(ClipboardManager.class);
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                ClipData.Item item;
                CharSequence text;
                String clipText;
                if (primaryClip != null && (item = primaryClip.getItemAt(0)) != null
                        && (text = item.coerceToText(baseActivity)) != null) {
                    clipText = text.toString();
                } else {
                    clipText = null;
                }
                userNameView.setText(clipText);
            }
        }
        builder.show().setOnDismissListener(new AuthDismissListener(0, callback));
    }
    
    /**
     * Compare-and-set on the entry's version under LOCK. The state is replaced only if version
     * still equals the caller's value, and version then advances by one; changeCount rises only
     * when incrementVersion is true. Example: an entry at version 4 and a caller that read 4 give
     * a written state and version 5. A second caller that also read 4 now fails and must retry.
     */
    public static final boolean tryUpdateEntry(Entry entry, int version, State state, boolean incrementVersion) {
        boolean success;
        synchronized (LOCK) {
            int current = entry.version;
            if (current == version) {
                entry.state = state;
                success = true;
                if (incrementVersion) {
                    entry.changeCount++;
                }
                entry.version = current + 1;
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * Reads a 6-bit byte count that must be 2 to 42 and skips that many bytes; a count of 3, for
     * example, skips 24 bits. Any other count throws a malformed-stream exception, which
     * propagates out of parseLevelInfo and parsePresentationInfo.
     */
    public static void skipLanguageTag(BitBuffer bitBuffer) throws RtspParseException {
        int g = bitBuffer.readBits(6);
        if (g >= 2 && g <= 42) {
            bitBuffer.skipBits(g * 8);
            return;
        }
        throw RtspParseException.malformed(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(g)));
    }

    /**
     * Sizes are packed into a long with the width in the high 32 bits and the height in the low
     * 32. A node with a parent gets its box from the parent's localBoundingBoxOf. A parentless
     * node spans from the origin to its own size.
     */
    public static final Bounds getRootBounds(LayoutNode layoutNode) {
        LayoutNode layoutNode2 = layoutNode.getParent();
        return layoutNode2 != null ? layoutNode2.localBoundingBoxOf(layoutNode, true) : new Bounds(0.0f, 0.0f, (int) (layoutNode.getSize() >> 32), (int) (layoutNode.getSize() & 4294967295L));
    }
    
    public static void startSafeBrowsing(Context context, ValueCallback callback) {
        WebView.startSafeBrowsing(context, callback);
    }

    /**
     * Maps the node's box into window space. The box is taken relative to the topmost ancestor
     * and, when z is true, clipped to that ancestor's size. Its four corners then go through
     * localToWindow, and the result is the axis-aligned box around them, so a rotation or flip
     * still gives left at most right and top at most bottom. A box with zero width or height after
     * clipping returns Bounds.ZERO.
     */
    public static final Bounds getTransformedBounds(LayoutNode layoutNode, boolean z) {
        LayoutNode topmostParent = getTopmostParent(layoutNode);
        float width = (int) (topmostParent.getSize() >> 32);
        float height = (int) (topmostParent.getSize() & 4294967295L);
        Bounds rootBounds = topmostParent.localBoundingBoxOf(layoutNode, z);
        float left = rootBounds.left;
        if (z) {
            if (left < 0.0f) {
                left = 0.0f;
            }
            if (left > width) {
                left = width;
            }
        }
        float top = rootBounds.top;
        if (z) {
            if (top < 0.0f) {
                top = 0.0f;
            }
            if (top > height) {
                top = height;
            }
        }
        float right = rootBounds.right;
        if (z) {
            if (right < 0.0f) {
                right = 0.0f;
            }
            if (right > width) {
                right = width;
            }
        }
        float bottom = rootBounds.bottom;
        if (z) {
            if (bottom < 0.0f) {
                bottom = 0.0f;
            }
            if (bottom > height) {
                bottom = height;
            }
        }
        if (left == right || top == bottom) {
            return Bounds.ZERO;
        }
        // Each point is packed into a long with the float x bits in the high half and the y bits
        // in the low half. The results are unpacked with the same layout.
        long topLeft = topmostParent.localToWindow((((long) Float.floatToRawIntBits(left)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(top))));
        long topRight = topmostParent.localToWindow((((long) Float.floatToRawIntBits(right)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(top))));
        long bottomRight = topmostParent.localToWindow((((long) Float.floatToRawIntBits(right)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(bottom))));
        long bottomLeft = topmostParent.localToWindow((((long) Float.floatToRawIntBits(left)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(bottom))));
        float x1 = Float.intBitsToFloat((int) (topLeft >> 32));
        float x2 = Float.intBitsToFloat((int) (topRight >> 32));
        float x3 = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float x4 = Float.intBitsToFloat((int) (bottomRight >> 32));
        float min = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
        float max = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
        float y1 = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float y2 = Float.intBitsToFloat((int) (topRight & 4294967295L));
        float y3 = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        float y4 = Float.intBitsToFloat((int) (bottomRight & 4294967295L));
        float min1 = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
        float max1 = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
        return new Bounds(min, min1, max, max1);
    }

    /**
     * Formats t as unsigned hex without leading zeros. Each of the eight nibbles is looked up from
     * high to low, then leading '0' characters are skipped. Zero is handled on its own because
     * skipping would leave nothing. Negative values keep all eight digits, since their top nibble
     * is nonzero and the & 15 mask discards the sign extension of >>.
     */
    public static final String toHexString(int t) {
        String s;
        if (t == 0) {
            s = "0";
        } else {
            char c = HexDigits.DIGITS[(t >> 28) & 15];
            char c2 = HexDigits.DIGITS[(t >> 24) & 15];
            char c3 = HexDigits.DIGITS[(t >> 20) & 15];
            char c4 = HexDigits.DIGITS[(t >> 16) & 15];
            char c5 = HexDigits.DIGITS[(t >> 12) & 15];
            char c6 = HexDigits.DIGITS[(t >> 8) & 15];
            char c7 = HexDigits.DIGITS[(t >> 4) & 15];
            char c8 = HexDigits.DIGITS[t & 15];
            char[] cArr = new char[8];
            cArr[0] = c;
            cArr[1] = c2;
            cArr[2] = c3;
            cArr[3] = c4;
            cArr[4] = c5;
            cArr[5] = c6;
            cArr[6] = c7;
            cArr[7] = c8;
            int i = 0;
            // skip leading zeros
            while (i < 8 && cArr[i] == '0'){
                i++;
            }
            s = StringUtils.fromChars(cArr, i, 8);
        }
        return s;
    }

    /**
     * Requires an even length, otherwise it throws through ThrowHelpers. The input is copied. When
     * isBigEndian is false, each adjacent pair of bytes is swapped; the array as a whole is not
     * reversed. The bytes are then folded big-endian into a long. Example: 12 34 56 78 with
     * isBigEndian false gives 0x34127856. Past 8 bytes the earliest bytes shift out. An empty
     * array passes the even check and then throws ArrayIndexOutOfBoundsException at element 0.
     */
    public static final long bytesToLong(byte[] bArr, boolean isBigEndian) {
        if (bArr.length % 2 == 0) {
            int length = bArr.length;
            byte[] copyOf = new byte[length];
            System.arraycopy(bArr, 0, copyOf, 0, bArr.length);
            if (!isBigEndian) {
                int i = 0;
                while (i < length) {
                    byte b = copyOf[i];
                    copyOf[i] = copyOf[i + 1];
                    copyOf[i + 1] = b;
                    i += 2;
                }
            }
            long j = copyOf[0] & 255;
            for (int i2 = 1; i2 < length; i2++) {
                j = (j << 8) | (copyOf[i2] & 255);
            }
            return j;
        }
        ThrowHelpers.throwIllegalArgument();
        return 0L;
    }

    /**
     * Returns true when either side qualifies. An encryption value of 1 or 2 qualifies on its own,
     * and 4 qualifies unless the matching profile is 2. Example: video 4 with profile 2 and audio
     * 3 gives false, while the same video with audio 1 gives true.
     */
    public static boolean isCompatibleProfile(int videoProfile, int audioProfile, int videoEncryption, int audioEncryption) {
        int i = 1;
        int i2 = (!(videoEncryption == 1 || videoEncryption == 2) && (videoEncryption != 4 || videoProfile == 2)) ? 0 : 1;
        if (i2 == 0 && !(audioEncryption == 1 || audioEncryption == 2)) {
            if (audioEncryption != 4) {
                i = 0;
            } else if (audioProfile == 2) {
                i = 0;
            }
        }
        if (i == 0) {
            return false;
        }
        return true;
    }

    /**
     * j is the size, j2 the offset and j3 the byte count. The check uses j - j2 < j3 rather than
     * j2 + j3 > j, so a huge count cannot overflow into a sum that passes. Example: size 10,
     * offset 8 and count 3 leave only 2 bytes, so it throws with all three values in the message.
     */
    public static final void checkOffsetAndCount(long j, long j2, long j3) {
        if (j2 < 0 || j3 < 0 || j < j2 || j - j2 < j3) {
            StringBuilder message = StringBuilders.start(j, "size=", " offset=");
            message.append(j2);
            message.append(" byteCount=");
            message.append(j3);
            throw new ArrayIndexOutOfBoundsException(message.toString());
        }
    }
    
    /**
     * Valid indices form the half-open range [0, length).
     */
    public static final void checkIndex(int i, int length) {
        if (i < 0 || i >= length) {
            throw new IndexOutOfBoundsException("index (" + i + ") is out of bound of [0, " + length + ")");
        }
    }

    /**
     * Opens the raw resource, copies it with copyStreamToFile and closes the stream in every case;
     * a failure to close is ignored. An exception from openRawResource itself, such as a missing
     * resource, propagates to the caller.
     */
    public static boolean copyRawResource(File file, Resources resources, int resId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resId);
            return copyStreamToFile(file, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }
    
    /**
     * Moves the trace stack from the first section to the second with as few calls as possible. If
     * the second is the first's parent on this thread, one section is ended. If the second is the
     * first's child, one section is begun. Otherwise the whole first chain is ended and the whole
     * second chain begun. Either argument may be null.
     */
    public static void updateTraceSections(TraceSection traceSection, TraceSection traceSection2) {
        if (traceSection != null) {
            if (traceSection2 != null) {
                if (traceSection.parent == traceSection2 && !isNotCurrentThread(traceSection)) {
                    Trace.endSection();
                    return;
                }
                if (traceSection == traceSection2.parent && !isNotCurrentThread(traceSection2)) {
                    beginTraceSection(traceSection2);
                    return;
                }
            }
            endTraceRecursive(traceSection);
        }
        if (traceSection2 != null) {
            beginTraceRecursive(traceSection2);
        }
    }

    /**
     * Overwrites destFile with source in 1024-byte chunks. StrictMode is relaxed for disk writes
     * on this thread, and the previous policy is restored in finally, even on failure. An
     * IOException is logged and reported as false. source is left open here; copyRawResource
     * closes it.
     */
    public static boolean copyStreamToFile(File destFile, InputStream source) {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = source.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    /**
     * Returns the value of the first attribute on the current element whose name equals str, or
     * null if none matches. A null str matches nothing.
     */
    public static final String getAttributeValueByName(String str, XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if (xmlPullParser.getAttributeName(i).equals(str)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    // Builds a 32-byte long-file-name directory record holding 13 characters of the name.
    public static DirectoryEntry createRecord(String name, int offset, byte checksum, int ordinal, boolean isLast) {
        DirectoryEntry entry = new DirectoryEntry();
        if (isLast) {
            int remaining = name.length() - offset;
            if (remaining < 13) {
                StringBuilder sb = new StringBuilder(13);
                sb.append(name, offset, name.length());
                sb.append('\0');
                int padding = 13 - remaining;
                for (int i = 0; i < padding; i++) {
                    sb.append('\uffff');
                }
                name = sb.toString();
                offset = 0;
            }
        }

        // Fields are little-endian. The characters go into three runs, bytes 1 to 10, 14 to 25 and
        // 28 to 31, around the fixed bytes 11 to 13 and 26 to 27. The ordinal plus 64 marks the
        // last record, and the checksum goes in byte 13.
        ByteBuffer allocate = ByteBuffer.allocate(32);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        allocate.put(0, (byte) (isLast ? ordinal + 64 : ordinal));
        allocate.putShort(1, (short) name.charAt(offset));
        allocate.putShort(3, (short) name.charAt(offset + 1));
        allocate.putShort(5, (short) name.charAt(offset + 2));
        allocate.putShort(7, (short) name.charAt(offset + 3));
        allocate.putShort(9, (short) name.charAt(offset + 4));
        allocate.put(11, (byte) 15);
        allocate.put(12, (byte) 0);
        allocate.put(13, checksum);
        allocate.putShort(14, (short) name.charAt(offset + 5));
        allocate.putShort(16, (short) name.charAt(offset + 6));
        allocate.putShort(18, (short) name.charAt(offset + 7));
        allocate.putShort(20, (short) name.charAt(offset + 8));
        allocate.putShort(22, (short) name.charAt(offset + 9));
        allocate.putShort(24, (short) name.charAt(offset + 10));
        allocate.putShort(26, (short) 0);
        allocate.putShort(28, (short) name.charAt(offset + 11));
        allocate.putShort(30, (short) name.charAt(offset + 12));
        entry.buffer = allocate;

        return entry;
    }

    /**
     * Begins sections from the outermost ancestor down, so the innermost section ends up on top of
     * the trace stack. The recursion stops at a root, or at a section owned by another thread.
     * There two sections are opened, first the label and then the name, and endTraceRecursive ends
     * two at the same point so the stack stays balanced.
     */
    public static void beginTraceRecursive(TraceSection traceSection) {
        if (isNotCurrentThread(traceSection) || traceSection.parent == null) {
            Trace.beginSection(traceSection.label);
            beginTraceSection(traceSection);
        } else {
            beginTraceRecursive(traceSection.parent);
            beginTraceSection(traceSection);
        }
    }

    /**
     * Encodes a public-key parameter object as a SubjectPublicKeyInfo by testing its concrete type
     * in turn. Most branches look up the algorithm OID in an AlgorithmLookup map keyed by the
     * key's parameter set and wrap a copy of the key bytes, either raw or as a ByteArrayValue. The
     * first matching branch wins, so a subtype must be tested before its supertype. Unrecognized
     * types go to Assertions.failState, and null is returned if that call returns.
     */
    public static SubjectPublicKeyInfo toSubjectPublicKeyInfo(AsymmetricKeyParameter key) {
        SubjectPublicKeyInfo subjectPublicKeyInfo = null;

        if (key instanceof PrivateKeyParameter) {
            PrivateKeyParameter privateKey = (PrivateKeyParameter) key;
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(AlgorithmLookup.lookupCategory(privateKey.securityCategory), CryptoUtils.clone(privateKey.keyData));
        } else if (key instanceof TreeHashKeyParameters) {
            TreeHashKeyParameters treeHashKey = (TreeHashKeyParameters) key;
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentity(PqcOids.TREE_HASH, new TreeHashParams(AlgorithmLookup.lookupTreeDigest(treeHashKey.treeDigest))), CryptoUtils.clone(treeHashKey.keyData));
        } else if (key instanceof RawKeyParameter) {
            RawKeyParameter rawKeyParameter = (RawKeyParameter) key;
            AlgorithmIdentity algId = new AlgorithmIdentity(PqcOids.RAW_KEY);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, CryptoUtils.clone(rawKeyParameter.keyData));
        } else if (key instanceof LmsKeyParameters) {
            // A single LMS key is written with a 4-byte big-endian level count of 1 in front, the
            // same layout the HSS branch below builds from levels. Both branches use the HSS_LMS
            // identifier.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(0);
            output.write(0);
            output.write(0);
            output.write(1);
            try {
                byte[] encoded = ((LmsKeyParameters) key).toByteArray();

                output.write(encoded);
            } catch (Exception q) {
                // An encoding failure goes to ThrowHelpers.throwIllegalState with the original
                // message and cause.
                ThrowHelpers.throwIllegalState(q.getMessage(), q);
                return null;
            }

            byte[] encodedInfo = output.toByteArray();

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentity(PkcsOids.HSS_LMS), encodedInfo);
        } else if (key instanceof HssKeyParameters) {
            HssKeyParameters hssPublicKeyParameters = (HssKeyParameters) key;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int L = hssPublicKeyParameters.levels;
            output.write((byte)(L >>> 24));
            output.write((byte)(L >>> 16));
            output.write((byte)(L >>> 8));
            output.write((byte)L);
            LmsKeyParameters lmsPub = hssPublicKeyParameters.topKey;
            try
            {
                byte[] encoded = lmsPub.toByteArray();

                output.write(encoded);
            }
            catch (Exception q)
            {
                ThrowHelpers.throwIllegalState(q.getMessage(), q);
                return null;
            }

            byte[] encodedInfo = output.toByteArray();
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentity(PkcsOids.HSS_LMS), encodedInfo);
        } else if (key instanceof ConcatKeyParameters) {
            ConcatKeyParameters concatKeyParameters = (ConcatKeyParameters) key;
            KeyHalves publicVector = concatKeyParameters.publicParts;
            byte[] publicData = CryptoUtils.concat(publicVector.first, publicVector.second);
            ConcatParameterSet parameters = (ConcatParameterSet) concatKeyParameters.params;
            ASN1ObjectIdentifier paramOID = (ASN1ObjectIdentifier) AlgorithmLookup.CONCAT_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(paramOID);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicData);
        } else if (key instanceof EcPublicKeyParams) {
            EcPublicKeyParams ecPublicKeyParameters = (EcPublicKeyParams) key;
            PointParts publicVector = ecPublicKeyParameters.publicParts;
            byte[] publicData = CryptoUtils.concat(publicVector.first, publicVector.second);
            EcParameterSet parameters = (EcParameterSet) ecPublicKeyParameters.params;
            ASN1ObjectIdentifier paramOID = (ASN1ObjectIdentifier) AlgorithmLookup.EC_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(paramOID);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicData);
        } else if (key instanceof EncodedKeyParameters) {
            EncodedKeyParameters encodedKey = (EncodedKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(encodedKey.keyData);
            EncodedParameterSet parameterSet = (EncodedParameterSet) encodedKey.params;
            ASN1ObjectIdentifier paramOID = (ASN1ObjectIdentifier) AlgorithmLookup.ENCODED_OIDS.get(parameterSet);
            AlgorithmIdentity algId = new AlgorithmIdentity(paramOID);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicKey);
        } else if (key instanceof XmssKeyParameters) {
            XmssKeyParameters xmssKey = (XmssKeyParameters) key;
            byte[] publicSeed = SecureUtils.clone(xmssKey.publicSeed);
            byte[] root = SecureUtils.clone(xmssKey.root);
            byte[] encoding = xmssKey.getEncoded();
            // An encoding longer than seed plus root holds more than those two, so it is embedded
            // whole under the XMSS identifier. Otherwise a structured body of seed and root is
            // written, with the digest and tree height as parameters.
            if (encoding.length > publicSeed.length + root.length) {
                AlgorithmIdentity algId = new AlgorithmIdentity(XmssOids.XMSS);
                subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(encoding));
            } else {
                AlgorithmIdentity algId = new AlgorithmIdentity(
                    PqcOids.XMSS,
                    new XmssKeyParams(AlgorithmLookup.lookupTreeDigestId(xmssKey.treeDigest), xmssKey.xmssParams.height)
                );
                subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new XmssPublicKeyBody(publicSeed, root));
            }
        } else if (key instanceof XmssMtKeyParameters) {
            XmssMtKeyParameters xmssMtKey = (XmssMtKeyParameters) key;
            byte[] root = xmssMtKey.root;
            byte[] publicSeed = xmssMtKey.publicSeed;

            byte[] publicSeedCopy = SecureUtils.clone(publicSeed);
            byte[] rootCopy = SecureUtils.clone(root);
            byte[] encoding = xmssMtKey.toByteArray();
            // Same split as the XMSS branch, with height, layers and digest as the parameters.
            if (encoding.length > publicSeedCopy.length + rootCopy.length) {
                AlgorithmIdentity algId = new AlgorithmIdentity(XmssOids.XMSS_MT);
                subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(encoding));
            } else {
                AlgorithmIdentity algId = new AlgorithmIdentity(
                        PqcOids.XMSS_MT,
                        new XmssMtKeyParams(xmssMtKey.xmssMtParams.height, xmssMtKey.xmssMtParams.layers,
                                AlgorithmLookup.lookupTreeDigestId(xmssMtKey.treeDigest)));
                subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId,
                        new XmssMtPublicKeyBody(SecureUtils.clone(publicSeed), SecureUtils.clone(root)));
            }
        } else if (key instanceof McElieceKeyParameters) {
            McElieceKeyParameters mcElieceKey = (McElieceKeyParameters) key;
            McElieceKeyBody keyBody = new McElieceKeyBody(mcElieceKey.n, mcElieceKey.t,
                    mcElieceKey.generator, AlgorithmLookup.lookupDigest(mcElieceKey.digest));
            AlgorithmIdentity algId = new AlgorithmIdentity(PqcOids.MCELIECE);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, keyBody);
        } else if (key instanceof OctetKeyParameters) {
            OctetKeyParameters octetKey = (OctetKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(octetKey.keyData);
            OctetParameterSet params = (OctetParameterSet) octetKey.params;
            ASN1ObjectIdentifier algOid = (ASN1ObjectIdentifier) AlgorithmLookup.OCTET_OIDS.get(params);
            AlgorithmIdentity algId = new AlgorithmIdentity(algOid);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(publicKey));
        } else if (key instanceof SequenceKeyParameters) {
            SequenceKeyParameters sequenceKey = (SequenceKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(sequenceKey.keyData);
            SequenceParameterSet params = (SequenceParameterSet) sequenceKey.params;

            ASN1ObjectIdentifier algOid = (ASN1ObjectIdentifier) AlgorithmLookup.SEQUENCE_OIDS.get(params);
            AlgorithmIdentity algId = new AlgorithmIdentity(algOid);

            SequenceValue sequence = new SequenceValue(new ByteArrayValue(publicKey));
            sequence.encodedLength = -1;
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, sequence);
        } else if (key instanceof WrappedKeyParameters) {
            WrappedKeyParameters publicKeyParameters = (WrappedKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(publicKeyParameters.keyData);
            WrappedParameterSet params = (WrappedParameterSet) publicKeyParameters.params;
            ASN1ObjectIdentifier algOid = (ASN1ObjectIdentifier) AlgorithmLookup.WRAPPED_OIDS.get(params);
            AlgorithmIdentity algId = new AlgorithmIdentity(algOid);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(publicKey));
        } else if (key instanceof PlainKeyParameters) {
            PlainKeyParameters publicKeyParameters = (PlainKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(publicKeyParameters.keyData);
            PlainParameterSet params = (PlainParameterSet) publicKeyParameters.params;

            ASN1ObjectIdentifier algOid = (ASN1ObjectIdentifier) AlgorithmLookup.PLAIN_OIDS.get(params);
            AlgorithmIdentity algId = new AlgorithmIdentity(algOid);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicKey);
        } else if (key instanceof PrefixedKeyParameters) {
            PrefixedKeyParameters prefixedKey = (PrefixedKeyParameters) key;
            PrefixedParameterSet prefixedParameters = (PrefixedParameterSet) prefixedKey.params;
            byte[] keyEncoding = CryptoUtils.clone(prefixedKey.keyData);
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.PREFIXED_OIDS.get(prefixedParameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            // the encoding is preceded by one byte taken from the parameter set
            byte[] pubEnc = new byte[keyEncoding.length + 1];
            pubEnc[0] = (byte) prefixedParameters.prefix;
            System.arraycopy(keyEncoding, 0, pubEnc, 1, keyEncoding.length);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, pubEnc);
        } else if (key instanceof PublicKeyInfoBody) {
            PublicKeyInfoBody infoBody = (PublicKeyInfoBody) key;
            InfoBodyParameterSet infoBodyParameters = (InfoBodyParameterSet) infoBody.params;
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.INFO_BODY_OIDS.get(infoBodyParameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);
            byte[] pubEnc = infoBody.getEncoded();

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, pubEnc);
        } else if (key instanceof TwoPartKeyParameters) {
            TwoPartKeyParameters twoPartKey = (TwoPartKeyParameters) key;
            TwoPartParameterSet twoPartParameters = (TwoPartParameterSet) twoPartKey.params;

            // The output length comes from the parameter set, not from the parts. The two parts
            // are copied back to back, and any space left after them stays zero. Parts longer than
            // keySize make arraycopy throw.
            byte[] publicKey = new byte[twoPartParameters.keySize];
            System.arraycopy(twoPartKey.first, 0, publicKey, 0,
                twoPartKey.first.length);
            System.arraycopy(twoPartKey.second, 0, publicKey,
                twoPartKey.first.length,
                twoPartKey.second.length);

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.TWO_PART_OIDS.get(twoPartParameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(publicKey));
        } else if (key instanceof OctetWrappedKeyParameters) {
            OctetWrappedKeyParameters octetWrappedKey = (OctetWrappedKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(octetWrappedKey.keyData);
            OctetWrappedParameterSet parameters = (OctetWrappedParameterSet) octetWrappedKey.params;

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.OCTET_WRAPPED_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(publicKey));
        } else if (key instanceof SplitKeyPair) {
            SplitKeyPair splitKey = (SplitKeyPair) key;
            SplitKeyParameterSet parameters = (SplitKeyParameterSet) splitKey.params;

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.SPLIT_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            byte[] publicKey = CryptoUtils.concat(splitKey.first, splitKey.second);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicKey);
        } else if (key instanceof DualKeyParameters) {
            DualKeyParameters dualKey = (DualKeyParameters) key;
            DualParameterSet parameters = (DualParameterSet) dualKey.params;
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.DUAL_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            byte[] publicKey = CryptoUtils.concat(dualKey.first, dualKey.second);
            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicKey);
        } else if (key instanceof CodeBasedKeyParameters) {
            CodeBasedKeyParameters codeBasedKey = (CodeBasedKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(codeBasedKey.keyData);
            CodeBasedParameterSet parameters = (CodeBasedParameterSet) codeBasedKey.params;

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.CODE_BASED_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicKey);
        } else if (key instanceof QuasiCyclicKeyParameters) {
            QuasiCyclicKeyParameters quasiCyclicKey = (QuasiCyclicKeyParameters) key;
            byte[] publicKey = CryptoUtils.clone(quasiCyclicKey.keyData);
            QuasiCyclicParameterSet parameters = (QuasiCyclicParameterSet) quasiCyclicKey.params;

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.QUASI_CYCLIC_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, publicKey);
        } else if (key instanceof MultivariateKeyParameters) {
            MultivariateKeyParameters multivariateKey = (MultivariateKeyParameters) key;
            MultivariateParameterSet parameters = (MultivariateParameterSet) multivariateKey.params;

            byte[] publicKey;
            // Parameter version 1 encodes the key as a single block. Other versions concatenate
            // the seed and five parts, each encoded with its own flag.
            if (parameters.version != 1)
            {
                publicKey = CryptoUtils.concat(multivariateKey.seed, ByteUtils.encode(multivariateKey.part1, false));
                publicKey = CryptoUtils.concat(publicKey, ByteUtils.encode(multivariateKey.part2, true));
                publicKey = CryptoUtils.concat(publicKey, ByteUtils.encode(multivariateKey.part3, false));
                publicKey = CryptoUtils.concat(publicKey, ByteUtils.encode(multivariateKey.part4, true));
                publicKey = CryptoUtils.concat(publicKey, ByteUtils.encode(multivariateKey.part5, true));
            }
            else 
            {
                publicKey = ByteUtils.encode(multivariateKey.fullKey, true);
            }

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) AlgorithmLookup.MULTIVARIATE_OIDS.get(parameters);
            AlgorithmIdentity algId = new AlgorithmIdentity(oid);

            subjectPublicKeyInfo = new SubjectPublicKeyInfo(algId, new ByteArrayValue(publicKey));
        } else {
            Assertions.failState("key parameters not recognized");
        }

        return subjectPublicKeyInfo;
    }

    /**
     * Call with the parser positioned on a START_TAG. Depth starts at 1, and each START_TAG (2) or
     * END_TAG (3) seen adjusts it. The method therefore returns right after the matching end tag,
     * with all nested elements consumed.
     */
    public static final void skipElement(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int i = 1;
        while (i != 0) {
            int next = xpp.next();
            if (next == 2) {
                i++;
            } else if (next == 3) {
                i--;
            }
        }
    }
    
    /**
     * Decodes the first i bytes of bArr. When i2 is not -1, a bounds-only pass reads the size, and
     * the sample size doubles until the larger side fits within i2. Example: 4000 px with i2 1000
     * halves to 2000 and then 1000, so the sample size is 4. A failed decode throws. The EXIF
     * orientation is then read from the whole array and the bitmap rotated by 90, 180 or 270
     * degrees; any other value, including the default 1, returns the bitmap as decoded.
     */
    public static Bitmap decodeSampledBitmap(int i, int i2, byte[] bArr) throws IOException {
        BitmapFactory.Options options = null;
        if (i2 != -1) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bArr, 0, i, options);
            int max = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            int i3 = 1;
            options.inSampleSize = 1;
            while (max > i2) {
                i3 *= 2;
                max /= 2;
            }
            options.inSampleSize = i3;
        }
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, i, options);
        if (options != null) {
            options.inSampleSize = 1;
        }
        if (decodeByteArray == null) {
            throw RtspParseException.withCause(new IllegalStateException(), "Could not decode image data");
        }
        int attributeInt;
        try (InputStream inputStream = new ByteArrayInputStream(bArr)) {
            ExifReader exifReader = new ExifReader(inputStream);
            attributeInt = exifReader.getOrientation(1);
        }
        int i4;
        switch (attributeInt) {
            case 3:
            case 4:
                i4 = 180;
                break;
            case 5:
            case 8:
                i4 = 270;
                break;
            case 6:
            case 7:
                i4 = 90;
                break;
            default:
                i4 = 0;
                break;
        }
        if (i4 == 0) {
            return decodeByteArray;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i4);
        return Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
    }
    
    /**
     * Ends sections from the innermost outward, mirroring beginTraceRecursive: one per level, and
     * two at a root or at another thread's section, where two were begun.
     */
    public static void endTraceRecursive(TraceSection traceSection) {
        if (isNotCurrentThread(traceSection) || traceSection.parent == null) {
            Trace.endSection();
            Trace.endSection();
            return;
        }
        Trace.endSection();
        endTraceRecursive(traceSection.parent);
    }
    
    /**
     * Unpacks DOS fields. In the date, bits 9 and up are years since 1980, bits 5 to 8 the month
     * counted from 1 (hence -1, because Calendar months start at 0) and bits 0 to 4 the day. In
     * the time, bits 11 and up are hours, bits 5 to 10 minutes and bits 0 to 4 seconds in
     * two-second units. Example: a time of (13 << 11) | (30 << 5) | 10 is 13:30:20. The calendar
     * uses DosTime.TIME_ZONE.
     */
    public static long dosDateToMillis(int dosDate, int dosTime) {
        Calendar instance = Calendar.getInstance(DosTime.TIME_ZONE);
        instance.set(1, (dosDate >> 9) + 1980);
        instance.set(2, ((dosDate >> 5) & 15) - 1);
        instance.set(5, dosDate & 31);
        instance.set(11, dosTime >> 11);
        instance.set(12, (dosTime >> 5) & 63);
        instance.set(13, (dosTime & 31) * 2);
        return instance.getTimeInMillis();
    }

    public static boolean isNotCurrentThread(TraceSection traceSection) {
        return traceSection.thread != Thread.currentThread();
    }

    /**
     * Dot product of row row of left with column column of right, in a row-major 4x4 layout:
     * left[4*row + k] times right[4*k + column] for k from 0 to 3.
     */
    public static final float multiplyRowColumn(int row, int column, float[] left, float[] right) {
        int rowStart = row * 4;
        float partialProduct = left[rowStart] * right[column];
        float partialProduct2 = left[rowStart + 1] * right[4 + column] + partialProduct;
        float partialProduct3 = left[rowStart + 2] * right[8 + column] + partialProduct2;

        return left[rowStart + 3] * right[12 + column] + partialProduct3;
    }
    
    /**
     * Names longer than 127 characters are cut to 127, the longest name Trace.beginSection
     * accepts.
     */
    public static void beginTraceSection(TraceSection traceSection) {
        String traceKey = traceSection.name;
        AtomicReference enabledStatus = TraceSettings.enabled;
        if (traceKey.length() > 127) {
            traceKey = traceKey.substring(0, 127);
        }
        Trace.beginSection(traceKey);
    }
    
    public static String getEmptyPlaceholderUrl() {
        return appendQuery("/empty.png", MapFactory.mapOf(
            new Pair2("type", "thumbnailslogo"),
            new Pair2("color", String.valueOf(-1))
        ));
    }
    
    /**
     * Inverse of the date half of dosDateToMillis: the month becomes 1-based again and years are
     * counted from 1980. The fields do not overlap, so + produces the same bits as |.
     */
    public static int millisToDosDate(long millis) {
        Calendar instance = Calendar.getInstance(DosTime.TIME_ZONE);
        instance.setTimeInMillis(millis);
        return ((instance.get(2) + 1) << 5) + ((instance.get(1) - 1980) << 9) + instance.get(5);
    }
    
    /**
     * Seconds are halved, so odd seconds round down: 13:30:21 encodes the same as 13:30:20.
     */
    public static int millisToDosTime(long millis) {
        Calendar instance = Calendar.getInstance(DosTime.TIME_ZONE);
        instance.setTimeInMillis(millis);
        return (instance.get(12) << 5) + (instance.get(11) << 11) + (instance.get(13) / 2);
    }

    /**
     * Escapes only spaces and plus signs, as %20 and %2B, and passes every other character
     * through. Example: "a b+c" gives "a%20b%2Bc".
     */
    public static String encodeQuery(String str) {
        if (str.length() == 0) {
            return "";
        }
        return StringUtils.replace(StringUtils.replace(str, " ", "%20"), "+", "%2B");
    }

    public static String buildLogoUrl(int color, String postfix) {
        return appendQuery(postfix, MapFactory.mapOf(
            new Pair2("color", String.valueOf(color)),
            new Pair2("type", "thumbnailslogo")
        ));
    }
    
    /**
     * Places widget in a group for the given orientation, with 0 using the horizontal group id and
     * 1 the vertical, then spreads that group through its anchors. If the widget already belongs
     * to a group other than theOne, that group is looked up in groups, and theOne, if any, is
     * merged into it and removed. Without a group, a container reuses the group of its first child
     * that has one; otherwise a new group takes the next id from WidgetGroup.count. The chosen
     * group is then appended to groups.
     */
    public static WidgetGroup findOrCreateWidgetGroup(WidgetNode widget, int orientation, ArrayList groups, WidgetGroup theOne) {
        int groupId = orientation == 0 ? widget.horizontalGroup : widget.verticalGroup;
        if (groupId != -1 && (theOne == null || groupId != theOne.id)) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup widgetGroup2 = (WidgetGroup) groups.get(i);
                if (widgetGroup2.id == groupId) {
                    if (theOne != null) {
                        theOne.moveTo(orientation, widgetGroup2);
                        groups.remove(theOne);
                    }
                    theOne = widgetGroup2;
                    break;
                }
            }
        } else if (groupId != -1) {
            return theOne;
        }
        if (theOne == null) {
            if (widget instanceof ContainerWidget) {
                ContainerWidget flow = (ContainerWidget) widget;
                int flowWidgetId = -1;
                int i2 = 0;
                while (true) {
                    if (i2 >= flow.widgetsCount) {
                        break;
                    }
                    WidgetNode flowedWidget = flow.widgets[i2];
                    if (orientation == 0 && (flowWidgetId = flowedWidget.horizontalGroup) != -1) {
                        break;
                    } else if (orientation == 1 && (flowWidgetId = flowedWidget.verticalGroup) != -1) {
                        break;
                    } else {
                        i2++;
                    }
                }
                if (flowWidgetId != -1) {
                    int i3 = 0;
                    while (true) {
                        if (i3 >= groups.size()) {
                            break;
                        }
                        WidgetGroup widgetGroup3 = (WidgetGroup) groups.get(i3);
                        if (widgetGroup3.id == flowWidgetId) {
                            theOne = widgetGroup3;
                            break;
                        }
                        i3++;
                    }
                }
            }
            if (theOne == null) {
                theOne = new WidgetGroup();
                theOne.widgets = new ArrayList<>();
                theOne.results = null;
                theOne.targetId = -1;
                theOne.id = WidgetGroup.count++;
                theOne.orientation = orientation;
            }
            groups.add(theOne);
        }
        // A widget already in the group is returned without walking its anchors again.
        if (theOne.widgets.contains(widget)) {
            return theOne;
        }

        theOne.widgets.add(widget);

        // A guideline's own anchor is followed in the perpendicular orientation.
        if (widget instanceof GuidelineWidget) {
            GuidelineWidget guideline = (GuidelineWidget) widget;
            guideline.anchor.findDependents(guideline.orientation == 0 ? 1 : 0, theOne, groups);
        }

        // The group id is stored on the widget before its anchors are walked, so a later call for
        // the same widget and group returns early at the id check.
        if (orientation == 0) {
            widget.horizontalGroup = theOne.id;
            widget.left.findDependents(orientation, theOne, groups);
            widget.right.findDependents(orientation, theOne, groups);
        } else {
            widget.verticalGroup = theOne.id;
            widget.top.findDependents(orientation, theOne, groups);
            widget.baseline.findDependents(orientation, theOne, groups);
            widget.bottom.findDependents(orientation, theOne, groups);
        }

        widget.center.findDependents(orientation, theOne, groups);
        return theOne;
    }

    /**
     * Climbs getParent to the last ancestor. If that ancestor is a RootNode, it then follows the
     * outer links to the outermost root, so nested roots resolve to a single top node.
     */
    public static final LayoutNode getTopmostParent(LayoutNode node) {
        LayoutNode parent = node.getParent();
        while (parent != null) {
            node = parent;
            parent = node.getParent();
        }
        RootNode rootNode = node instanceof RootNode ? (RootNode) node : null;
        if (rootNode == null) {
            return node;
        }
        for (RootNode ancestorRoot = rootNode.outer; ancestorRoot != null; ancestorRoot = ancestorRoot.outer) {
            rootNode = ancestorRoot;
        }
        return rootNode;
    }

    /**
     * Derives a short name and extension. The steps are: upper-case, trim characters at or below
     * space, strip leading dots, drop spaces, then split at the dot found by lastIndexOf. The name
     * part is cut or padded with '_' to 2 characters: "README" becomes "RE" and an empty part
     * becomes "__". The extension is cut to 3 characters or padded with '0', so "TX" becomes
     * "TX0". Each candidate is the name, a 4-digit hex counter, '~' and an attempt number,
     * starting at "0000~0".
     */
    public static KeyedEntry createUniqueShortName(String name, Collection existingNames) {
        Locale rootLocale = Locale.ROOT;
        String replacedString = name.toUpperCase(rootLocale);

        // Trim control characters and spaces from both ends
        int startIndex = 0;
        int endIndex = replacedString.length() - 1;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            boolean isCharSpace = ActivityOptionsFactory.compare(replacedString.charAt(!startFound ? startIndex : endIndex), 32) <= 0;
            if (!startFound) {
                if (!isCharSpace) {
                    startFound = true;
                } else {
                    startIndex++;
                }
            } else {
                if (!isCharSpace) {
                    break;
                }
                endIndex--;
            }
        }
        // If every character is blank, startIndex passes endIndex and the substring is empty.
        String trimmedName = replacedString.subSequence(startIndex, endIndex + 1).toString();
        int leadingDotIndex = 0;
        while (leadingDotIndex < trimmedName.length() && trimmedName.charAt(leadingDotIndex) == '.') {
            leadingDotIndex++;
        }
        // Dots are stripped after trimming, so " .profile" becomes "PROFILE".
        String nameWithoutDots = trimmedName.substring(leadingDotIndex);

        String extension = "";
        String cleanedName = StringUtils.replace(nameWithoutDots, " ", "");
        int extensionIndex = StringUtils2.lastIndexOf(".", cleanedName, 6);
        if (extensionIndex != -1) {
            String baseName = cleanedName.substring(0, extensionIndex);
            String rawExtension = cleanedName.substring(extensionIndex + 1);
            extension = rawExtension.length() > 3 ? rawExtension.substring(0, 3) : rawExtension;
            cleanedName = baseName;
        }

        // Clean the name part
        int nameLength = cleanedName.length();
        // Sanitizing happens only when some character fails isUrlSafeChar; sanitizeFileName then
        // turns every failing character into '_'.
        for (int index = 0; index < nameLength; index++) {
            if (!isUrlSafeChar(cleanedName.charAt(index))) {
                cleanedName = sanitizeFileName(cleanedName);
                break;
            }
        }

        // Clean the extension part
        int extLength = extension.length();
        for (int index2 = 0; index2 < extLength; index2++) {
            if (!isUrlSafeChar(extension.charAt(index2))) {
                extension = sanitizeFileName(extension);
                break;
            }
        }

        // Normalize the name part length
        if (cleanedName.length() == 0) {
            cleanedName = "__";
        } else if (cleanedName.length() == 1) {
            cleanedName = cleanedName.concat("_");
        } else if (cleanedName.length() != 2 && cleanedName.length() > 2) {
            cleanedName = cleanedName.substring(0, 2);
        }

        // Normalize the extension part length
        if (extension.length() == 0) {
            extension = "000";
        } else if (extension.length() == 1) {
            extension = extension.concat("00");
        } else if (extension.length() == 2) {
            extension = extension.concat("0");
        }

        KeyedEntry currentEntry = new KeyedEntry(cleanedName.concat("0000~0"), extension);
        int attemptCount = 0;
        String suffix = "0000";

        // Loop to ensure the short name is unique
        search:
        while (true) {
            for (KeyedEntry existing : (Collection<KeyedEntry>) existingNames) {
                if (StringUtils.equals(existing.toShortName(), currentEntry.toShortName(), true)) {
                    // On a collision the hex counter is incremented and left-padded to 4 digits;
                    // Long.toHexString gives lower-case digits. Going past ffff returns null,
                    // which resets the counter to 0000 and raises the number after '~'. After 10
                    // such wraps the current candidate is returned even though it still collides.
                    // Each new candidate restarts the scan of existingNames from the start.
                    String hexString = Long.toHexString(Long.parseLong(suffix, 16) + 1L);
                    if (hexString.length() <= 4) {
                        StringBuilder sb = new StringBuilder();
                        int padding = 4 - hexString.length();
                        for (int i = 0; i < padding; i++) {
                            sb.append("0");
                        }
                        suffix = sb + hexString;
                    } else {
                        suffix = null;
                    }
                    if (suffix == null) {
                        if (++attemptCount >= 10) {
                            return currentEntry;
                        }
                        suffix = "0000";
                    }
                    currentEntry = new KeyedEntry(new StringBuilder(cleanedName).append(suffix).append("~").append(attemptCount).toString(), extension);
                    continue search;
                }
            }
            return currentEntry;
        }
    }

    /**
     * Both branches build a ChaCha20Cipher from key and alg, so mode does not change the result.
     */
    public final TransformerSource createCipher(int alg, byte[] key) {
        switch (mode) {
            case 0:
                return new ChaCha20Cipher(key, alg);
            default:
                return new ChaCha20Cipher(key, alg);
        }
    }
}
