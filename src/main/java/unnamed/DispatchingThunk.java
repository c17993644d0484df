/*
 * Wraps many small deferred computations behind one Invocable. The integer case id and the single
 * state object given at construction choose what runs. Calling invoke() switches on the id, casts
 * the state to the type that branch expects, and builds or fetches a value. The values include
 * network clients, image and GIF decodes, memory cache sizing, view models, handlers, lazily
 * created singletons and view queries. Branches that only have side effects return
 * UnitValue.VALUE. Any throwable raised inside a branch, checked or not, leaves invoke() unchanged
 * through sneakyThrow, so callers see the original exception type.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rajat.pdfviewer.PinchZoomRecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView;
import dev.seltadex.apps.anexplorer.media.CommonMediaActivity;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.media.MediaPermissionActivity;
import dev.seltadex.apps.anexplorer.operations.OperationService;
import dev.seltadex.apps.anexplorer.share.PermissionActivity;
import dev.seltadex.apps.anexplorer.ui.AutoCompleteTextView;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Both fields are final and set once, so an instance always runs the same branch with the same
 * state each time invoke() is called.
 */
public final class DispatchingThunk implements Invocable {
    /**
     * Selects the branch in invoke(). Ids 0 through 28 have their own case, and every other value,
     * including negatives, falls to the default branch.
     */
    public final int caseId;
    /**
     * The argument for the chosen branch. Its runtime type must match the cast in that branch, or
     * a ClassCastException is raised and rethrown as is.
     */
    public final Object state;

    public DispatchingThunk(int caseId, Object state) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        try {
            // Case order has no effect on matching: case 8 sits after 28 but is selected like the
            // others.
            switch (caseId) {
                case 0: {
                    ShellSession session = (ShellSession) state;
                    // Runs the session's own stored command and callback with the flag set to
                    // true, so the thunk carries no arguments of its own.
                    session.run((String) session.command, true, session.callback);
                    return UnitValue.VALUE;
                }

                case 1: {
                    StringPair pair = (StringPair) state;
                    // Both halves are cast to String, so a pair holding other types fails here.
                    return StringFormat.format((String) pair.first, (String) pair.second);
                }

                case 2: {
                    HttpRequestBuilder request = (HttpRequestBuilder) state;
                    // Starts from the client in the shared holder's current value and copies it
                    // into a builder, so the settings below apply only to the returned client.
                    BufferedSource2 baseClient = (BufferedSource2) MultiRoleHolder.shared.current().client;
                    baseClient.getClass();
                    ReadWriteBuffer bt = new ReadWriteBuffer(baseClient);
                    NetworkInterface networkInterface = (NetworkInterface) request.networkInterface;
                    InterfaceBoundDns dns = new InterfaceBoundDns(networkInterface);
                    // The DNS object was just created, so it never matches the builder's existing
                    // one by identity, and the route database is always cleared before the new DNS
                    // is set.
                    if (dns != bt.dns) {
                        bt.routeDatabase = null;
                    }
                    bt.dns = dns;
                    TimeUnit timeUnit = TimeUnit.MINUTES;
                    timeUnit.getClass();
                    // Both read and write timeouts become ten minutes after passing through the
                    // duration check.
                    bt.readTimeout = TimeoutChecks.checkDuration(10L, timeUnit);
                    bt.writeTimeout = TimeoutChecks.checkDuration(10L, timeUnit);
                    return new BufferedSource2(bt);
                }

                case 3: {
                    Object[] items = (Object[]) state;
                    // The getClass() call works as a null check: a null array throws
                    // NullPointerException before it is wrapped.
                    items.getClass();
                    return new ArrayWrapper(items);
                }

                case 4: {
                    View view = (AutoCompleteTextView) state;
                    int i = AutoCompleteTextView.stable;
                    // Looks up the input method service through the view's own context.
                    return (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
                }

                case 5: {
                    // Decodes a still image in two passes over one buffered stream. The first pass
                    // reads bounds only. The real decode then uses a sample size, density scaling
                    // and config chosen from those bounds, the EXIF orientation and the decode
                    // options.
                    BitmapDecodeTask task = (BitmapDecodeTask) state;
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    DecodeOptions decodeOptions = task.dispatcher;

                    ByteSource source = ((ImageSource) task.input).source();
                    // The wrapper keeps any read failure in its failure field. Each pass below
                    // checks that field and rethrows it, so a broken source surfaces as its own
                    // exception rather than as a decode result.
                    ExceptionRecordingSource exceptionRecordingSource = new ExceptionRecordingSource(source);
                    BufferedByteSource realBufferedSource = new BufferedByteSource(exceptionRecordingSource);
                    options.inJustDecodeBounds = true;
                    // The bounds pass reads through a peek view, so the main buffered source is
                    // not consumed and the full decode starts again from the first byte.
                    BufferedByteSource realBufferedSource2 = new BufferedByteSource(new PeekSource(realBufferedSource));
                    // With inJustDecodeBounds set, this call fills outWidth, outHeight,
                    // outMimeType and outConfig without allocating pixels.
                    BitmapFactory.decodeStream(new SourceInputStream(4, realBufferedSource2), null, options);
                    Exception rethrownException = exceptionRecordingSource.failure;
                    if (rethrownException != null) {
                        throw rethrownException;
                    }
                    // Must be cleared before the second decode, or that call would also return no
                    // bitmap.
                    options.inJustDecodeBounds = false;

                    Paint paint = BitmapPainting.paint;
                    String str = options.outMimeType;
                    ((ExifPolicy) task.resource).getClass();
                    // Orientation is read only for these four MIME types. Any other type, or a
                    // null type when the bounds pass could not identify the format, gets no
                    // rotation or flip.
                    boolean isJpegOrHeif = str != null && (str.equals("image/jpeg") || str.equals("image/webp") || str.equals("image/heic") || str.equals("image/heif"));

                    ExifOrientation metadata;
                    if (isJpegOrHeif) {
                        boolean exifSupported = ExifReader.supported;
                        // Reads EXIF through a second peek view so the main source still starts at
                        // its first byte for the full decode.
                        SourceInputStream exifStream = new SourceInputStream(4,
                                new BufferedByteSource(new PeekSource(realBufferedSource)));
                        ExifReader exifReader = new ExifReader(new ExifInputStream(exifStream));
                        int orientation = exifReader.readOrientation(1);
                        // Orientation values 2, 4, 5 and 7 carry a mirror. Combined with the table
                        // below, value 7 gives a flip plus 90 degrees and value 5 a flip plus 270.
                        boolean flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                        int degrees;
                        // Reads orientation again with the same default of 1. Values outside 3 to
                        // 8 map to 0 degrees.
                        switch (exifReader.readOrientation(1)) {
                            case 3:
                            case 4:
                                degrees = 180;
                                break;
                            case 5:
                            case 8:
                                degrees = 270;
                                break;
                            case 6:
                            case 7:
                                degrees = 90;
                                break;
                            default:
                                degrees = 0;
                                break;
                        }
                        metadata = new ExifOrientation(flipped, degrees);
                    } else {
                        metadata = ExifOrientation.NONE;
                    }

                    int rotationDegrees = metadata.rotationDegrees;
                    boolean isFlipped = metadata.isFlipped;
                    // Surfaces a read failure from the EXIF pass before any decode settings are
                    // chosen.
                    Exception pendingException = exceptionRecordingSource.failure;
                    if (pendingException != null) {
                        throw pendingException;
                    }
                    options.inMutable = false;
                    // A preferred color space can only be set from API 26, and is set only when
                    // the options carry one.
                    if (Build.VERSION.SDK_INT >= 26 && DecodeKeys.colorSpace(decodeOptions) != null) {
                        ApiHelpers.setPreferredColorSpace(options, (ColorSpace) AtomicHelper2.get(decodeOptions, DecodeKeys.colorSpaceKey));
                    }
                    // The premultiplied and RGB 565 keys are unboxed directly, so they must hold
                    // non-null values.
                    boolean booleanValue = ((Boolean) AtomicHelper2.get(decodeOptions, DecodeKeys.premultipliedKey)).booleanValue();
                    Context context = decodeOptions.context;
                    options.inPremultiplied = booleanValue;
                    Bitmap.Config config = (Bitmap.Config) AtomicHelper2.get(decodeOptions, DecodeKeys.bitmapConfigKey);
                    // A flip or rotation is later applied by drawing onto a new bitmap of the
                    // decoded config through a Canvas, so a missing or hardware config is replaced
                    // by ARGB_8888 here.
                    if ((isFlipped || rotationDegrees > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // When RGB 565 is allowed, only an ARGB_8888 request for a JPEG is narrowed,
                    // since JPEG has no alpha channel to lose.
                    if (((Boolean) AtomicHelper2.get(decodeOptions, DecodeKeys.allowRgb565Key)).booleanValue()) {
                        Bitmap.Config config2 = Bitmap.Config.ARGB_8888;
                        if (config == config2 && Objects2.equal(options.outMimeType, "image/jpeg")) {
                            config = Bitmap.Config.RGB_565;
                        }
                    }
                    // Keeps RGBA_F16 when the source reports that config on API 26 or later and
                    // the caller did not ask for HARDWARE. Otherwise the config chosen above is
                    // used.
                    options.inPreferredConfig = Build.VERSION.SDK_INT < 26
                            || options.outConfig != Bitmap.Config.RGBA_F16
                            || config == Bitmap.Config.HARDWARE
                            ? config
                            : Bitmap.Config.RGBA_F16;
                    // These hold the source width and height as read, under the names shown. They
                    // are swapped below for 90 and 270 degree turns so sizing works on the image
                    // as it will appear.
                    int rotatedHeight = options.outWidth;
                    int rotatedWidth = options.outHeight;

                    // Bounds of zero or less mean the image could not be measured, so sampling and
                    // density scaling are both off and the decode runs at full size.
                    if (rotatedHeight <= 0 || rotatedWidth <= 0) {
                        options.inSampleSize = 1;
                        options.inScaled = false;
                    } else {
                        if (rotationDegrees == 90 || rotationDegrees == 270) {
                            int tmp = rotatedHeight;
                            rotatedHeight = rotatedWidth;
                            rotatedWidth = tmp;
                        }

                        // Destination size packed as (width << 32) | height
                        long packedDstSize = SizeMath.computeDstSize(rotatedHeight, rotatedWidth,
                                decodeOptions.size, decodeOptions.scale, (SizeSpec) AtomicHelper2.get(decodeOptions, SizeKeys.maxSizeKey));
                        // Unpacks the target size: the high 32 bits are the width and the low 32
                        // bits the height.
                        int dstWidth = (int) (packedDstSize >> 32);
                        int dstHeight = (int) (packedDstSize & 4294967295L);
                        // Power-of-two ratios of source to target per axis. For a 4000x3000 source
                        // and a 1200x900 target, both integer ratios are 3, giving 2.
                        int highestOneBit = Integer.highestOneBit(rotatedHeight / dstWidth);
                        int highestOneBit2 = Integer.highestOneBit(rotatedWidth / dstHeight);
                        // Ordinal 0 takes the smaller ratio, so the sampled image stays at least
                        // as large as the target on both axes. Ordinal 1 takes the larger and
                        // samples more heavily, leaving the rest to density scaling. Any other
                        // ordinal ends in noWhenBranchMatched.
                        int i2 = decodeOptions.scale.ordinal();
                        int sampleSize;
                        if (i2 != 0) {
                            if (i2 != 1) {
                                ErrorLogger.noWhenBranchMatched();
                                return null;
                            }
                            sampleSize = Math.max(highestOneBit, highestOneBit2);
                        } else {
                            sampleSize = Math.min(highestOneBit, highestOneBit2);
                        }
                        // A target larger than the source gives ratios below 1 and a highestOneBit
                        // of 0, so the sample size is raised to 1.
                        if (sampleSize < 1) sampleSize = 1;
                        options.inSampleSize = sampleSize;
                        // d2 and d3 are the source sides after sampling: 2000 and 1500 in the
                        // example.
                        double d = sampleSize;
                        double d2 = rotatedHeight / d;
                        double d3 = rotatedWidth / d;
                        Object w = AtomicHelper2.get(decodeOptions, SizeKeys.maxSizeKey);
                        double min;
                        // The factor from sampled size to target mirrors the sample choice:
                        // ordinal 0 takes the larger factor and ordinal 1 the smaller. In the
                        // example both are 0.6.
                        if (i2 != 0) {
                            if (i2 != 1) {
                                ErrorLogger.noWhenBranchMatched();
                                return null;
                            }
                            min = Math.min(dstWidth / d2, dstHeight / d3);
                        } else {
                            min = Math.max(dstWidth / d2, dstHeight / d3);
                        }
                        // A pixel bound in the max size caps the factor, so the sampled width or
                        // height is never scaled past that many pixels.
                        Object obj = ((SizeSpec) w).width;
                        if (obj instanceof PixelSize) {
                            double d4 = ((PixelSize) obj).px / d2;
                            if (min > d4) min = d4;
                        }
                        if (((SizeSpec) w).height instanceof PixelSize) {
                            double d4 = ((PixelSize) ((SizeSpec) w).height).px / d3;
                            if (min > d4) min = d4;
                        }
                        // INEXACT precision never scales up: a factor above 1 is cut to 1, so only
                        // downscaling remains.
                        if (decodeOptions.precision == PrecisionMode.INEXACT && min > 1.0) min = 1.0;
                        // A factor of exactly 1.0 needs no density scaling, so inScaled stays
                        // false.
                        boolean z2 = !(min == 1.0);
                        options.inScaled = z2;
                        if (z2) {
                            // BitmapFactory scales by inTargetDensity over inDensity. One side is
                            // pinned at Integer.MAX_VALUE and the other is derived from the
                            // factor, for the finest rounding. A factor of 0.6 gives a target
                            // density of about 1288490188, and 2.0 gives a source density of about
                            // 1073741824.
                            if (min > 1.0) {
                                options.inDensity = Features2.roundToInt(2.147483647E9d / min);
                                options.inTargetDensity = Integer.MAX_VALUE;
                            } else {
                                options.inDensity = Integer.MAX_VALUE;
                                options.inTargetDensity = Features2.roundToInt(2.147483647E9d * min);
                            }
                        }
                    }

                    Bitmap bitmap;
                    // If the decode throws, the source is closed with that throwable attached and
                    // the throwable is rethrown. On success the source is closed directly below.
                    try {
                        bitmap = BitmapFactory.decodeStream(
                                new SourceInputStream(4, realBufferedSource), null, options);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            SourceClosers.closeFinally(realBufferedSource, th);
                            throw th2;
                        }
                    }
                    realBufferedSource.close();
                    // A read failure recorded during the full decode takes priority over the null
                    // bitmap check below.
                    Exception exception2 = exceptionRecordingSource.failure;
                    if (exception2 != null) {
                        throw exception2;
                    }
                    if (bitmap == null) {
                        Assertions.failState("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                        return null;
                    }
                    // Tags the bitmap with the display density so drawables built from it are
                    // sized for this screen.
                    bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    if (isFlipped || rotationDegrees > 0) {
                        // The matrix mirrors horizontally and rotates about the bitmap center,
                        // then shifts so the mapped bounds start at the origin. For a 400x300
                        // bitmap turned 90 degrees, the bounds run from 50 to 350 in x and from
                        // -50 to 350 in y. Moving by -50 and 50 fits them into a 300x400 output.
                        Matrix matrix = new Matrix();
                        float f = bitmap.getWidth() / 2.0f;
                        float f2 = bitmap.getHeight() / 2.0f;
                        if (isFlipped) {
                            matrix.postScale(-1.0f, 1.0f, f, f2);
                        }
                        if (rotationDegrees > 0) {
                            matrix.postRotate(rotationDegrees, f, f2);
                        }
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        RectF rectF = new RectF(0.0f, 0.0f, width, height);
                        matrix.mapRect(rectF);
                        float f3 = rectF.left;
                        if (f3 != 0.0f || rectF.top != 0.0f) {
                            matrix.postTranslate(-f3, -rectF.top);
                        }
                        Bitmap transformedBitmap2;
                        // A 90 or 270 degree turn swaps the output sides. A source without a
                        // config gets ARGB_8888.
                        if (rotationDegrees == 90 || rotationDegrees == 270) {
                            int rotatedBitmapWidth = bitmap.getHeight();
                            int rotatedBitmapHeight = bitmap.getWidth();
                            Bitmap.Config bitmapConfig = bitmap.getConfig();
                            transformedBitmap2 = Bitmap.createBitmap(
                                    rotatedBitmapWidth,
                                    rotatedBitmapHeight,
                                    bitmapConfig != null
                                            ? bitmapConfig
                                            : Bitmap.Config.ARGB_8888);
                        } else {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            Bitmap.Config bitmapConfig = bitmap.getConfig();
                            transformedBitmap2 = Bitmap.createBitmap(
                                    bitmapWidth,
                                    bitmapHeight,
                                    bitmapConfig != null
                                            ? bitmapConfig
                                            : Bitmap.Config.ARGB_8888);
                        }
                        Canvas canvas = new Canvas(transformedBitmap2);
                        canvas.drawBitmap(bitmap, matrix, BitmapPainting.paint);
                        // The original is recycled once drawn, leaving only the transformed bitmap
                        // in use.
                        bitmap.recycle();
                        bitmap = transformedBitmap2;
                    }
                    Resources resources = context.getResources();
                    DecodedImage image = Images.asImage(new BitmapDrawable(resources, bitmap));
                    // The flag is true when sampling or density scaling changed the pixel size
                    // from the source.
                    boolean flag2 = options.inSampleSize > 1 || options.inScaled;
                    return new DecodeOutcome(image, flag2);
                }

                case 6: {
                    CommonMediaActivity activity = (CommonMediaActivity) state;
                    int i = CommonMediaActivity.stable;
                    return new MediaBrowserHelper(activity);
                }

                case 7: {
                    ((ResultData) state).reportFullyDrawn();
                    return UnitValue.VALUE;
                }

                case 9: {
                    ContentUriFile file = ((ContentUriFile) state);
                    Context context = file.context;
                    return new ContentFileLoader(context, file);
                }

                case 10: {
                    PostingView view = (PostingView) state;
                    view.post(new ViewTask(view, 3));
                    return UnitValue.VALUE;
                }

                case 11: {
                    ((LatchHolder) state).latch.await();
                    return UnitValue.VALUE;
                }

                case 12: {
                    // Decodes an animated image with Movie after buffering the source, then wraps
                    // it in a drawable configured from the decode options.
                    MovieDecodeTask task = (MovieDecodeTask) state;
                    ImageSource decoderSource = task.source;
                    DecodeOptions decodeOptions = task.options;
                    ImageSource bufferedSource = CryptoHelper.buffered(decoderSource, true);
                    Movie movie;
                    try {
                        movie = Movie.decodeStream(bufferedSource.source().inputStream());
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            ImageSourceClosers.closeFinally(bufferedSource, th);
                            throw th2;
                        }
                    }
                    // Closed here on success, while the catch above closes with the throwable on
                    // failure.
                    ImageSourceClosers.closeFinally(bufferedSource, null);
                    // A null movie, or one without a positive width and height, counts as a failed
                    // decode.
                    if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                        Assertions.failState("Failed to decode GIF.");
                        return null;
                    }

                    // Uses RGB 565 for an opaque movie when allowed, ARGB_8888 in place of a
                    // hardware config, and otherwise the configured value as is.
                    Bitmap.Config config = movie.isOpaque() && ((Boolean) AtomicHelper2.get(decodeOptions, DecodeKeys.allowRgb565Key)).booleanValue()
                            ? Bitmap.Config.RGB_565
                            : BitmapConfigs.isHardware(DecodeKeys.bitmapConfig(decodeOptions))
                                    ? Bitmap.Config.ARGB_8888
                                    : (Bitmap.Config) AtomicHelper2.get(decodeOptions, DecodeKeys.bitmapConfigKey);
                    AnimatedMovieDrawable movieDrawable = new AnimatedMovieDrawable(movie, config, decodeOptions.scale);

                    // A repeat count of -2 leaves the drawable's default. -1 and any non-negative
                    // count are applied, and anything below -1 is rejected.
                    if (((Number) AtomicHelper2.get(decodeOptions, AnimationKeys.repeatCountKey)).intValue() != -2) {
                        int repeatCount = ((Number) AtomicHelper2.get(decodeOptions, AnimationKeys.repeatCountKey)).intValue();
                        if (repeatCount < -1) {
                            Assertions.failRequirement(ThrowHelpers.message(repeatCount, "Invalid repeatCount: "));
                            return null;
                        }
                        movieDrawable.repeatCount = repeatCount;
                    }
                    Invocable onStart = (Invocable) AtomicHelper2.get(decodeOptions, AnimationKeys.onStartKey);
                    Invocable onEnd = (Invocable) AtomicHelper2.get(decodeOptions, AnimationKeys.onEndKey);
                    // Callbacks are registered only when at least one is set, and the other may be
                    // null.
                    if (onStart != null || onEnd != null) {
                        AnimationCallbacks callbacks = new AnimationCallbacks(onStart, onEnd);
                        movieDrawable.callbacks.add(callbacks);
                    }
                    // Without a transformation, the drawable is reset to no transformation and
                    // unchanged opacity, then invalidated before it is returned with the scaled
                    // flag false.
                    if (AtomicHelper2.get(decodeOptions, AnimationKeys.transformationKey) == null) {
                        movieDrawable.transformation = null;
                        movieDrawable.pixelOpacity = OpacityMode.UNCHANGED;
                        movieDrawable.transformDirty = false;
                        movieDrawable.invalidateSelf();
                        return new DecodeOutcome(Images.asImage(movieDrawable), false);
                    }
                    TypeErrors.throwClassCast();
                    return null;
                }

                case 13: {
                    // Runs a nested loader and maps a peer verification failure from it to the
                    // empty list.
                    Invocable loader = (Invocable) state;
                    try {
                        // Lets the checked exception be caught although invoke() does not declare it
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        // The loader's result is cast to List, so a result of another type fails
                        // here.
                        return (List) loader.invoke();
                    } catch (SSLPeerUnverifiedException unused) {
                        return EmptyConfig.emptyList;
                    }
                }

                case 14: {
                    ProcessingState connection = (ProcessingState) state;
                    connection.getClass();
                    try {
                        // A failed ping write takes the connection down with PROTOCOL_ERROR as
                        // both error codes and the IOException as cause. The branch still returns
                        // normally.
                        connection.writer.writePing(2, 0, false);
                    } catch (IOException e) {
                        ProtocolErrorCode errorCode = ProtocolErrorCode.PROTOCOL_ERROR;
                        connection.failConnection(errorCode, errorCode, e);
                    }
                    return UnitValue.VALUE;
                }

                case 15: {
                    // Sizes a strong memory cache as a fraction of the app's memory class: 20% by
                    // default and 15% on low RAM devices.
                    Context context = (Context) ((HttpRequestBuilder) state).context;
                    double d = 0.2;
                    // Any failure reaching the activity service keeps the 20% default.
                    try {
                        Object systemService = context.getSystemService(ActivityManager.class);
                        systemService.getClass();
                        if (((ActivityManager) systemService).isLowRamDevice()) {
                            d = 0.15;
                        }
                    } catch (Exception unused) {
                    }

                    // Always true for the two possible fractions. The argument failure is reached
                    // only if the fraction falls outside 0 to 1.
                    if (0.0d <= d && d <= 1.0d) {
                        LruStore lruStore = new LruStore(11);
                        int memoryClassMB = 256;
                        try {
                            Object systemService2 = context.getSystemService(ActivityManager.class);
                            systemService2.getClass();
                            ActivityManager activityManager = (ActivityManager) systemService2;
                            // Bit 1048576 is ApplicationInfo.FLAG_LARGE_HEAP, which selects the
                            // large memory class. On any failure the default of 256 MB stays.
                            memoryClassMB = (context.getApplicationInfo().flags & 1048576) != 0
                                    ? activityManager.getLargeMemoryClass()
                                    : activityManager.getMemoryClass();
                        } catch (Exception unused2) {
                        }
                        // The limit in bytes is the fraction times the memory class in MB times
                        // 1048576. With 256 MB and 0.2 it is 53687091 bytes. The same LRU store is
                        // passed to the cache and returned beside it.
                        StrongMemoryCache memoryCache = new StrongMemoryCache((long) (d * (memoryClassMB * 1048576L)), lruStore);
                        return new CacheHolder(memoryCache, lruStore);
                    }
                    Assertions.failArgument("percent must be in the range [0.0, 1.0].");
                    return null;
                }

                case 16: {
                    BaseActivity activity = (ImageViewerActivity) state;
                    int i2 = ImageViewerActivity.stable;
                    // With the flag on, the limit is the longer screen side in pixels, for example
                    // 2400 on a 1080x2400 display. Otherwise it is a fixed 4096.
                    if (FeatureFlags.current.isEnabled()) {
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        return Math.max(dm.widthPixels, dm.heightPixels);
                    }
                    return 4096;
                }

                case 17:
                    return ((DeclarationHolder) state).container.findJavaDeclaration();

                case 18: {
                    MediaBrowserHelper helper = (MediaBrowserHelper) state;
                    Object obj = MediaStoreHelper.sharedLock;
                    Context context2 = helper.context;
                    return new MediaStoreHelper(context2);
                }

                case 19: {
                    MediaPermissionActivity activity = (MediaPermissionActivity) state;
                    int i3 = MediaPermissionActivity.stable;
                    AppInstance lock = AppInstance.lock;
                    Context applicationContext = activity.getApplicationContext();
                    applicationContext.getClass();
                    PermissionStore permissionStore = AppInstance.instance;
                    // Double-checked creation: the unlocked read skips the lock once the store
                    // exists, and the second read under the lock keeps two threads from each
                    // creating one.
                    if (permissionStore == null) {
                        synchronized (lock) {
                            permissionStore = AppInstance.instance;
                            if (permissionStore == null) {
                                // Built from the application context rather than the activity, so
                                // the shared store does not refer to the activity.
                                permissionStore = new PermissionStore(applicationContext);
                                AppInstance.instance = permissionStore;
                            }
                        }
                    }
                    return permissionStore;
                }

                case 20: {
                    CacheSession session = (CacheSession) state;
                    // Returns the owner's lazily computed config, which is computed on first
                    // access.
                    return (DiskCacheConfig) session.owner.lazyConfig.getValue();
                }

                case 21: {
                    OutgoingBody body = (OutgoingBody) state;
                    // The body is cast to WritableContent, so a body of another type fails here.
                    return ((WritableContent) body).create();
                }

                case 22: {
                    OperationJobHolder holder = (OperationJobHolder) state;
                    // Fetches the operations view model scoped to the activity's store, through a
                    // provider with a no-op factory and the activity's default extras.
                    ModelStoreOwner requireActivity = (DocumentsActivity) holder.activity;
                    NoOpProvider factory = new NoOpProvider();
                    ModelStore viewModelStore = requireActivity.getViewModelStore();
                    ViewModelExtras extras = CoroutineUtils.defaultExtras(requireActivity);
                    viewModelStore.getClass();
                    extras.getClass();
                    ModelProvider provider = new ModelProvider(viewModelStore, factory, extras);
                    ClassRef modelClass = ClassRefs.of(OperationsViewModel.class);
                    // Local and anonymous classes have no qualified name to build a key from, so
                    // they are rejected.
                    String canonicalName = modelClass.qualifiedName();
                    if (canonicalName == null) {
                        Assertions.failArgument("Local and anonymous classes can not be ViewModels");
                        return null;
                    }
                    // The key joins the fixed prefix and the qualified name, so every lookup of
                    // this class in the same store uses one key.
                    return (OperationsViewModel) provider.get(modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName);
                }

                case 23: {
                    OperationService service = (OperationService) state;
                    int i4 = OperationService.stable;
                    return new OperationServiceBinder(service);
                }

                case 24: {
                    String threadName = (String) state;
                    // Thread priority is -2, or -10 on Android P and later. On Android's scale,
                    // lower values run at higher priority.
                    int i4 = -2;
                    if (AndroidVersion.isAtLeastP()) {
                        i4 = -10;
                    }
                    return new HandlerThread(threadName, i4);
                }

                case 25: {
                    LazyValue asyncLazy = ((SeekableInputStream) state).lazyFirst;
                    // On P and later the handler is asynchronous, so its messages are not held
                    // back by synchronization barriers. Both variants use the looper of the thread
                    // held in the lazy value.
                    return AndroidVersion.isAtLeastP()
                            ? Handler.createAsync(((HandlerThread) asyncLazy.getValue()).getLooper())
                            : new Handler(((HandlerThread) asyncLazy.getValue()).getLooper());
                }

                case 26: {
                    PdfRendererView rendererView = (PdfRendererView) state;
                    int i5 = PdfRendererView.stable;
                    // Returns the page count boxed as the result object.
                    return rendererView.getTotalPageCount();
                }

                case 27: {
                    PermissionActivity activity = (PermissionActivity) state;
                    int i2 = PermissionActivity.stable;
                    return new ServerImpl(activity);
                }

                case 28: {
                    PinchZoomRecyclerView pinchZoomRecyclerView = (PinchZoomRecyclerView) state;
                    int i = PinchZoomRecyclerView.j1;
                    // Returns the current zoom scale boxed as the result object.
                    return pinchZoomRecyclerView.getZoomScale();
                }

                case 8: {
                    return CoroutineUtils.resolveType((TypeMapping) state);
                }

                // Every id not matched above lands here, so the state must be a PlaylistFragment.
                // The loader is built from the fragment's current context.
                default: {
                    PlaylistFragment fragment = (PlaylistFragment) state;
                    Context context = fragment.getContext();
                    return new ThumbnailLoader2(context);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without wrapping it, checked or not
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime. At the call site T is inferred as
        // RuntimeException, which lets a checked exception leave invoke() without a throws clause.
        throw (T) thrown;
    }
}
