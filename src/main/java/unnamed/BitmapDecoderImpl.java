/*
 * Decodes a bitmap from a content URI, a byte array or an asset file descriptor, sized toward the
 * requested Point. The URI and byte-array routes go to an ImageDecoderImpl that the LazyValue
 * built in the constructor creates on first use and then keeps. The asset route builds an
 * ImageDecoder source itself and returns null on any failure.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Size;

import java.util.regex.Pattern;

public final class BitmapDecoderImpl implements ClipProvider {
    /**
     * getValue is cast to ImageDecoderImpl at each use, so the factory given to LazyValue must
     * produce that type.
     */
    public final LazyValue decoderProvider;

    public BitmapDecoderImpl() {
        ProviderSwitch factory = new ProviderSwitch(8);
        this.decoderProvider = new LazyValue(factory);
    }

    @Override
    public final Bitmap decode(ContentResolver contentResolver, Uri uri, Point point) {
        // Both getClass calls throw NullPointerException on a null argument before the delegate is
        // created.
        contentResolver.getClass();
        point.getClass();
        return ((ImageDecoderImpl) decoderProvider.getValue()).decode(contentResolver, uri, point);
    }

    @Override
    public final Bitmap decodeBytes(byte[] bytes, Point point) {
        point.getClass();
        return ((ImageDecoderImpl) decoderProvider.getValue()).decodeBytes(bytes, point);
    }

    @Override
    public final Bitmap decodeAsset(AssetFileDescriptor assetFileDescriptor, Point point, CancellationSignal cancellationSignal) {
        assetFileDescriptor.getClass();
        point.getClass();
        try {
            Pattern pattern = Patterns2.DEFAULT;
            int i = point.x;
            int i2 = point.y;
            ImageDecoder.Source createSource = ImageDecoder.createSource(new AssetDescriptorSource(assetFileDescriptor, 0));
            createSource.getClass();
            // The listener receives the target size (point.x by point.y) and the cancellation
            // signal. Any exception during source creation or decoding, cancellation included,
            // makes the method return null instead of throwing.
            return ImageDecoder.decodeBitmap(createSource, new BitmapDecodeListener(1, new Size(i, i2), cancellationSignal));
        } catch (Exception unused) {
            return null;
        }
    }
}
