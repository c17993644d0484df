/*
 * Decodes bitmaps for a requested size: content URIs go through ImageDecoder with a mode 1
 * BitmapDecodeListener, byte arrays go to a FallbackBitmapDecoder held in a LazyValue, and asset
 * descriptors yield null.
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

public final class ImageDecoderImpl implements ClipProvider {
    public final LazyValue lazyDecoder;

    @Override
    public final Bitmap decodeUri(ContentResolver resolver, Uri uri, Point desiredSize) {
        // getClass calls throw NullPointerException for null arguments before any work.
        resolver.getClass();
        desiredSize.getClass();

        try {
            Pattern pattern = ContentUriPatterns.pattern;
            BitmapDecodeListener listener = new BitmapDecodeListener(1, new Size(desiredSize.x, desiredSize.y),
                    null);
            ImageDecoder.Source source = ImageDecoder.createSource(resolver, uri);
            source.getClass();
            return ImageDecoder.decodeBitmap(source, listener);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Bitmap decodeBytes(byte[] data, Point desiredSize) {
        desiredSize.getClass();

        return ((FallbackBitmapDecoder) lazyDecoder.getValue()).decodeBytes(data, desiredSize);
    }

    @Override
    public final Bitmap decodeAsset(AssetFileDescriptor fd, Point desiredSize, CancellationSignal signal) {
        fd.getClass();
        desiredSize.getClass();

        return null;
    }

    public ImageDecoderImpl() {
        super();
        ProviderSwitch rule = new ProviderSwitch(7);
        // decodeBytes reads its FallbackBitmapDecoder through this LazyValue, built from a
        // ProviderSwitch rule.
        lazyDecoder = new LazyValue(rule);
    }


}
