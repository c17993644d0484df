/*
 * Bundles unrelated behaviours behind one class, and the interface a caller uses decides which
 * methods matter. The cryptographic factory methods look up Cipher, Mac, Signature, KeyFactory,
 * SecretKeyFactory, MessageDigest, CertificateFactory, AlgorithmParameters and SecureRandom
 * instances. The subtitle methods f, G and u share one set of nine MIME types: f tests support, G
 * classifies the type and u builds a decoder. Many remaining interface methods are stubs that
 * throw or do nothing, or return fixed values such as false from next. Static helpers choose the
 * list view style, marshal cue items to bytes, start an interstitial ad load, join keys and
 * resolve document roots.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaDrmException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import dev.seltadex.apps.anexplorer.AboutActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;

/**
 * Of the instance methods, only h depends on kind.
 */
public class DummyCryptoProvider implements ap0, Reader2, x24, p78, ql2, zh2, vo2, SummaryProvider, Cursor2, StackTraceFilter {
    public static DummyCryptoProvider instance;
    /**
     * Fixed at construction; h reads it and picks Cipher for 14 and Mac for any other value.
     */
    public final int kind;

    public DummyCryptoProvider(int i) {
        this.kind = i;
    }

    /**
     * The argument is not read; kind is always 1, so h on such an instance returns a Mac.
     */
    public DummyCryptoProvider(ResourceHolder3 resourceHolder2) {
        this.kind = 1;
    }

    /**
     * With the feature flag on, the grid bundle is returned whatever the user chose; otherwise the
     * grid preference picks between the grid and single-item bundles.
     */
    public static Bundle getViewBundle() {
        if (FeatureFlags.instance.isEnabled()) {
            return MediaStoreHelper.gridItemStyleBundle;
        }
        String str = dev.seltadex.apps.anexplorer.provider.ProviderConfig.authority;
        return SettingsActivity.isGridPreferred() ? MediaStoreHelper.gridItemStyleBundle : MediaStoreHelper.singleItemStyleBundle;
    }

    /**
     * Each cue becomes a Bundle, plus PNG bytes under the bitmap key when it has a bitmap; the
     * list goes under "c" and j under "d". Example: two cues, only the first with a bitmap, give a
     * list of two bundles where only the first holds a byte array.
     */
    public static byte[] marshallItems(long j, ObjectList objectList) {
        ArrayList arrayList = new ArrayList(objectList.size());
        Iterator<CueResult> it = objectList.iterator();
        while (it.hasNext()) {
            CueResult next = it.next();
            Bundle itemBundle = next.toBundle();
            Bitmap bitmap = next.bitmap;
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect on the output; the
                // boolean result of compress is passed to a state check.
                ErrorLogger.checkStateNoMessage(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                itemBundle.putByteArray(CueResult.BITMAP_BYTES_KEY, byteArrayOutputStream.toByteArray());
            }
            arrayList.add(itemBundle);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", arrayList);
        bundle.putLong("d", j);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // marshall copies the parcel data into a new array, so the returned bytes stay valid after
        // the parcel is recycled.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static void loadInterstitialAd(AboutActivity aboutActivity) {
        // Returns early when ads are off or an interstitial is already held, so repeated calls do
        // not start a second load for a cached ad.
        if (!ActivityOptionsFactory.shouldShowAds() || ServiceHelper.interstitialAd != null) {
            return;
        }
        String str = AdUnits.interstitialId;
        DocumentsApplication.instance.ensureAdsInitialized();
        // The boolean preference "show_admanager_ads", default false, chooses between the two ad
        // unit ids.
        String adUnitId = PreferenceUtils.getDefaultBooleanPreference("show_admanager_ads", false) ? "/0000000000/APP-Interstitial" : AdUnits.interstitialId;
        // Throws NullPointerException if the chosen id is null.
        adUnitId.getClass();
        LinkedHashSet linkedSet = new LinkedHashSet();
        LinkedHashMap linkedMap = new LinkedHashMap();
        Bundle extras = new Bundle();
        HashSet firstSet = new HashSet();
        HashSet secondSet = new HashSet();
        LinkedHashMap extraMap = new LinkedHashMap();
        // The request carries only the ad unit id; its sets, maps and bundle are new and empty,
        // and the remaining fields are null.
        InterstitialLoader.load(new AdRequestConfig(adUnitId, linkedSet, null, linkedMap, extras, firstSet, secondSet, extraMap, null), new LoadCallback(22));
    }

    /**
     * Concatenates str, str2, ":" and str3; for example ("a", "b", "c") gives "ab:c". str3 must
     * not be null, because getClass throws NullPointerException first.
     */
    public static String joinKey(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(":");
        str3.getClass();
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Builds the root URI from the document's authority and rootId and queries it through the
     * content resolver. Any exception is logged and null is returned, so callers must handle null.
     */
    public static RootInfo queryRootDocument(Context context, DocumentInfo2 documentInfo2) {
        try {
            String str = documentInfo2.authority;
            Uri uri = DocumentUriBuilder.buildUri(str, documentInfo2.rootId);
            return RootInfo.fromUri(context.getContentResolver(), uri);
        } catch (Exception e) {
            ErrorLogger.logError(e, false);
            return null;
        }
    }

    /**
     * Maps a root id to a provider authority by its prefix. Example: "usb1" fails the external
     * checks, matches "usb" and looks up the usbstorage authority. Ids that match no prefix use
     * the extra authority.
     */
    public static DocumentInfo2 findRoot(String str) {
        DocumentAuthority documentAuthority = DocumentsApplication.instance.getDocumentAuthority();
        if (str.equals("pro")) {
            DocumentInfo2 proRoot = documentAuthority.proRoot;
            // The pro root must exist; getClass throws NullPointerException if it is null.
            proRoot.getClass();
            return proRoot;
        }
        String authority = "dev.seltadex.apps.anexplorer.externalstorage.documents";
        if (!str.equals("primary") && !str.equals("device") && !StringUtils.startsWith(str, "secondary", false)) {
            authority = "dev.seltadex.apps.anexplorer.usbstorage.documents";
            if (!StringUtils.startsWith(str, "usb", false)) {
                authority = "dev.seltadex.apps.anexplorer.networkstorage.documents";
                if (!StringUtils.startsWith(str, "network", false)) {
                    authority = "dev.seltadex.apps.anexplorer.cloudstorage.documents";
                    if (!StringUtils.startsWith(str, "cloud", false)) {
                        authority = "dev.seltadex.apps.anexplorer.shellstorage.documents";
                        if (!StringUtils.startsWith(str, "shell", false)) {
                            authority = "dev.seltadex.apps.anexplorer.extra.documents";
                        }
                    }
                }
            }
        }
        DocumentInfo2 root = documentAuthority.getRoot(str, authority);
        // An empty DocumentInfo2 replaces a missing root, so this method never returns null.
        return root == null ? new DocumentInfo2() : root;
    }

    @Override
    public int A() {
        return 1;
    }

    @Override
    public SampleSink B(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    /**
     * A failed lookup, checked or not, is rethrown without being wrapped, so
     * NoSuchAlgorithmException reaches the caller undeclared.
     */
    @Override
    public AlgorithmParameters D(String str) {
        try {
            return AlgorithmParameters.getInstance(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void E(eh7 seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SecretKeyFactory F(String str) throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(str);
    }

    /**
     * Returns 2 for dvbsubs, pgs, x-mp4-vtt, tx3g and vobsub, and 1 for vtt, ssa, subrip and ttml.
     * A null or unlisted type is reported and gives 0. The cases must stay in step with f and u.
     */
    @Override
    public int G(Format format) {
        String str = format.sampleMimeType;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                case "application/pgs":
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                    return 1;
                case "application/vobsub":
                    return 2;
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        ErrorReporter.report(StringHelper.concat("Unsupported MIME type: ", str));
        return 0;
    }

    @Override
    public void H(Header header, ResultHolder resultHolder) {
        resultHolder.finish();
    }

    @Override
    public boolean I(String str, byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public KeyFactory J(String str) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(str);
    }

    @Override
    public void a() {
    }

    /**
     * Returns a new array of i2 bytes copied from offset i. Example: (2, 3, {10,20,30,40,50})
     * gives {30,40,50}. A range past either end throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public byte[] b(int i, int i2, byte[] bArr) {
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }

    @Override
    public Signature c(String str) {
        try {
            return Signature.getInstance(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void d(ActionHandler actionHandler) {
    }

    @Override
    public Map e(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public boolean f(Format format) {
        String str = format.sampleMimeType;
        return Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt") || Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip") || Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs") || Objects.equals(str, "application/vobsub") || Objects.equals(str, "application/dvbsubs") || Objects.equals(str, "application/ttml+xml");
    }

    /**
     * The summary is the entry label that matches the current value. When there is no match, the
     * entries are null or the label is empty, the "not set" string is returned instead.
     */
    @Override
    public CharSequence g(androidx.preference.Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        int index = listPreference.findIndexOfValue(listPreference.mValue);
        CharSequence charSequence = (index < 0 || listPreference.mEntries == null) ? null : listPreference.mEntries[index];
        if (!TextUtils.isEmpty(charSequence)) {
            // The lookup repeats the first one, so it finds the same index and returns the same
            // non-empty label.
            int index2 = listPreference.findIndexOfValue(listPreference.mValue);
            if (index2 >= 0) {
                CharSequence[] entries = listPreference.mEntries;
                if (entries != null) {
                    return entries[index2];
                }
            }
            return null;
        }
        return listPreference.mContext.getString(R.string.not_set);
    }

    /**
     * A null provider means the platform's default provider lookup; lookup failures are rethrown
     * unwrapped through sneakyThrow.
     */
    @Override
    public Object h(String str, Provider provider) {
        try {
            switch (this.kind) {
                case 14:
                    return provider == null ? Cipher.getInstance(str) : Cipher.getInstance(str, provider);
                default:
                    return provider == null ? Mac.getInstance(str) : Mac.getInstance(str, provider);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public MessageDigest i(String str) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(str);
    }

    @Override
    public ProvisionRequest j() {
        throw new IllegalStateException();
    }

    /**
     * next always returns false, and k and p throw NoSuchElementException.
     */
    @Override
    public long k() {
        throw new NoSuchElementException();
    }

    @Override
    public Cipher l(String str) {
        try {
            return Cipher.getInstance(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public UuidBytes m(byte[] bArr) {
        throw new IllegalStateException();
    }

    /**
     * Traces of up to 1024 frames are returned as they are. Longer traces keep their first 512 and
     * last 512 frames. Example: 3000 frames keep indices 0–511 and 2488–2999.
     */
    @Override
    public StackTraceElement[] n(StackTraceElement[] stackTraceElementArr) {
        if (stackTraceElementArr.length <= 1024) {
            return stackTraceElementArr;
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[1024];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - 512, stackTraceElementArr2, 512, 512);
        return stackTraceElementArr2;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public byte[] o() throws MediaDrmException {
        // Opening a session always fails, so no DRM session can be created through this object.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public long p() {
        throw new NoSuchElementException();
    }

    @Override
    public Mac q(String str) throws NoSuchAlgorithmException {
        return Mac.getInstance(str);
    }

    @Override
    public void r(byte[] bArr, byte[] bArr2) {
        throw new IllegalStateException();
    }

    @Override
    public SecureRandom s() throws NoSuchAlgorithmException {
        // Asks for the algorithm named "DEFAULT"; if no installed provider has that name,
        // NoSuchAlgorithmException is thrown.
        return SecureRandom.getInstance("DEFAULT");
    }

    @Override
    public void t(byte[] bArr) {
    }

    /**
     * Returns a new decoder for the format's MIME type; tx3g, ssa and vobsub also receive the
     * format's initialization data.
     */
    @Override
    public Source2 u(Format format) {
        String str = format.sampleMimeType;
        List<byte[]> list = format.initializationData;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                    ActionBinder actionBinder = new ActionBinder();
                    // dvbsubs needs a first initialization entry of at least four bytes, read as
                    // two unsigned 16-bit page ids.
                    ParsableByteArray parsableByteArray = new ParsableByteArray(list.get(0));
                    int compositionPage = parsableByteArray.readUnsignedShort();
                    int ancillaryPage = parsableByteArray.readUnsignedShort();
                    Paint paint = new Paint();
                    actionBinder.defaultPaint = paint;
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // SRC makes the default paint replace the pixels it covers.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setPathEffect(null);
                    Paint paint2 = new Paint();
                    actionBinder.fillPaint = paint2;
                    paint2.setStyle(Paint.Style.FILL);
                    // DST_OVER makes the fill paint draw only beneath content that is already on
                    // the canvas.
                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    paint2.setPathEffect(null);
                    actionBinder.canvas = new Canvas();
                    actionBinder.displayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
                    actionBinder.clutDefinition = new ClutDefinition(0, new int[]{0, -1, -16777216, -8421505}, ActionBinder.default4BitClut(), ActionBinder.default8BitClut());
                    actionBinder.subtitleService = new SubtitleService(compositionPage, ancillaryPage);
                    return actionBinder;
                case "application/pgs":
                    return new qk7(12);
                case "application/x-mp4-vtt":
                    return new TypedHolder2(23);
                case "text/vtt":
                    return new WebvttParser();
                case "application/x-quicktime-tx3g":
                    return new Tx3gParser(list);
                case "text/x-ssa":
                    return new SsaParser(list);
                case "application/vobsub":
                    return new VobsubParser(list);
                case "application/x-subrip":
                    return new SubripParser();
                case "application/ttml+xml":
                    return new TtmlParser();
                default:
                    break;
            }
        }
        // A null or unlisted type is reported and null is returned, so callers should check f
        // before calling this.
        ErrorReporter.report(StringHelper.concat("Unsupported MIME type: ", str));
        return null;
    }

    @Override
    public byte[] v(byte[] bArr, byte[] bArr2) {
        throw new IllegalStateException();
    }

    @Override
    public CertificateFactory w(String str) {
        try {
            return CertificateFactory.getInstance(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void x() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void y(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public KeyRequest z(byte[] bArr, List list, int i, HashMap map) {
        throw new IllegalStateException();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is not checked, so the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(th) so the compiler treats the branch as ending there.
        throw (T) thrown;
    }
}
