/*
 * Configures an ImageDecoder once the image header is known, with the branch chosen by mode. Mode
 * 0 and the default branch share a sizing step: they compute a target size from the request
 * options, shrink the output (or resize exactly under EXACT precision), and record in a FlagHolder
 * whether shrinking happened. Both then set allocator, memory policy and color space. Mode 1
 * instead honors an optional CancellationSignal and applies an integer sample size from a
 * requested Size. The owner and state fields are cast per mode, so each mode must be paired with
 * matching object types.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.CancellationSignal;
import android.util.Size;

public final class BitmapDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int mode;
    /**
     * Mode 0 expects an AnimatedDrawableDecoder, mode 1 a Size, and any other mode a
     * BitmapDecodeTask; a mismatched type fails with ClassCastException during decoding.
     */
    public final Object owner;
    /**
     * Mode 1 expects a CancellationSignal or null; the other modes expect a FlagHolder that
     * receives whether the image is scaled down.
     */
    public final Object state;

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        switch (mode) {
            case 0: {
                Size size = info.getSize();
                int width = size.getWidth();
                int height = size.getHeight();
                DecodeRequestOptions contextSpec = ((AnimatedDrawableDecoder) owner).options;
                SizeSpec inputSize = contextSpec.size;
                ScaleMode scaleFlags = contextSpec.scale;
                OptionKey fallbackSize = SizeOptionKeys.maxSize;

                // Packed result: width in the high 32 bits, height in the low 32 bits
                long inputFlags = ObjectDeserializer.computeTargetSize(width, height, inputSize, scaleFlags, (SizeSpec) OptionLookup.get(contextSpec, fallbackSize));
                int targetWidth = (int) (inputFlags >> 32);
                int targetHeight = (int) (inputFlags & 0xFFFFFFFFL);
                // Resizing is skipped for non-positive header dimensions and when the computed
                // target equals the source size. Example: a 2000x1000 image with factor 0.5 gets
                // setTargetSize(1000, 500).
                if (width > 0 && height > 0 && (width != targetWidth || height != targetHeight)) {
                    contextSpec = ((AnimatedDrawableDecoder) owner).options;

                    double scaleFactor = ObjectDeserializer.computeScaleFactor(width, height, targetWidth, targetHeight, contextSpec.scale, (SizeSpec) OptionLookup.get(contextSpec, fallbackSize));
                    ((FlagHolder) state).value = scaleFactor < 1.0D;
                    // A factor below 1 always shrinks; a factor of 1 or more resizes only when the
                    // options demand EXACT precision.
                    if ((scaleFactor < 1.0D) || (((AnimatedDrawableDecoder) owner).options.precision == SizePrecision.EXACT)) {
                        decoder.setTargetSize(Features2.roundToInt((double) width * scaleFactor), Features2.roundToInt(scaleFactor * height));
                    }
                }

                contextSpec = ((AnimatedDrawableDecoder) owner).options;
                // 3 and 1 are ImageDecoder.ALLOCATOR_HARDWARE and ALLOCATOR_SOFTWARE, picked by
                // whether the configured bitmap config is a hardware one.
                int allocatorValue = BitmapConfigs.isHardware(DecodeOptionKeys.bitmapConfig(contextSpec)) ? 3 : 1;
                decoder.setAllocator(allocatorValue);

                boolean requestLargeMemory = !(Boolean) OptionLookup.get(contextSpec, DecodeOptionKeys.allowRgb565);
                // 1 is MEMORY_POLICY_DEFAULT and 0 is MEMORY_POLICY_LOW_RAM; the low-RAM policy is
                // chosen only when the allowRgb565 option is true.
                decoder.setMemorySizePolicy(requestLargeMemory ? 1 : 0);

                OptionKey colorSpaceKey = DecodeOptionKeys.colorSpace;
                // The color space is forced only when the options carry one; otherwise the decoder
                // keeps its own choice.
                if ((ColorSpace) OptionLookup.get(contextSpec, colorSpaceKey) != null) {
                    decoder.setTargetColorSpace((ColorSpace) OptionLookup.get(contextSpec, colorSpaceKey));
                }

                // With no transformation option the decoder gets WindowAttributes defaults; with
                // one set, ThrowHelpers.fail is called instead.
                if (OptionLookup.get(contextSpec, Preconditions.transformation) == null) {
                    WindowAttributes.applyDefaults(decoder);
                } else {
                    ThrowHelpers.fail();
                }

                break;
            }
            case 1: {
                // These getClass calls act as null checks on the callback arguments.
                decoder.getClass();
                info.getClass();
                source.getClass();
                // A null signal means the decode cannot be cancelled; a cancelled one throws here,
                // before any decoder setup.
                CancellationSignal signal = (CancellationSignal) state;
                if (signal != null) {
                    signal.throwIfCanceled();
                }

                WindowAttributes.prepareForSampling(decoder);
                Size targetSize = (Size) owner;
                // The divisions are integer divisions done before widening to double, so ratios
                // are truncated. Example: 1000x800 into 300x300 gives max(3, 2) = 3; 500x500 into
                // 300x300 gives 1, so no sampling is set.
                double sampleSize = Math.max((double) (info.getSize().getWidth() / targetSize.getWidth()),
                        (double) (info.getSize().getHeight() / targetSize.getHeight()));
                if (sampleSize > 1) {
                    decoder.setTargetSampleSize((int) sampleSize);
                }

                break;
            }

            default: {
                Size size = info.getSize();
                int width = size.getWidth();
                int height = size.getHeight();
                DecodeRequestOptions contextSpec = ((BitmapDecodeTask) owner).dispatcher;
                SizeSpec inputSize = contextSpec.size;
                ScaleMode scaleFlags = contextSpec.scale;
                OptionKey fallbackSize = SizeOptionKeys.maxSize;

                // Packed result: width in the high 32 bits, height in the low 32 bits
                long inputFlags = ObjectDeserializer.computeTargetSize(width, height, inputSize, scaleFlags, (SizeSpec) OptionLookup.get(contextSpec, fallbackSize));
                int targetWidth = (int) (inputFlags >> 32);
                int targetHeight = (int) (inputFlags & 0xFFFFFFFFL);
                if (width > 0 && height > 0 && (width != targetWidth || height != targetHeight)) {
                    contextSpec = ((BitmapDecodeTask) owner).dispatcher;

                    double scaleFactor = ObjectDeserializer.computeScaleFactor(width, height, targetWidth, targetHeight, contextSpec.scale, (SizeSpec) OptionLookup.get(contextSpec, fallbackSize));
                    ((FlagHolder) state).value = scaleFactor < 1.0D;
                    if ((scaleFactor < 1.0D) || (((BitmapDecodeTask) owner).dispatcher.precision == SizePrecision.EXACT)) {
                        decoder.setTargetSize(Features2.roundToInt((double) width * scaleFactor), Features2.roundToInt(scaleFactor * height));
                    }
                }

                BitmapDecodeTask task = (BitmapDecodeTask) owner;
                // Only this branch installs a PartialImageHandler for incomplete image data.
                decoder.setOnPartialImageListener(new PartialImageHandler());

                contextSpec = task.dispatcher;
                int allocatorValue = BitmapConfigs.isHardware(DecodeOptionKeys.bitmapConfig(contextSpec)) ? 3 : 1;
                decoder.setAllocator(allocatorValue);

                boolean requestLargeMemory = !(Boolean) OptionLookup.get(contextSpec, DecodeOptionKeys.allowRgb565);
                decoder.setMemorySizePolicy(requestLargeMemory ? 1 : 0);

                OptionKey colorSpaceKey = DecodeOptionKeys.colorSpace;
                if ((ColorSpace) OptionLookup.get(contextSpec, colorSpaceKey) != null) {
                    decoder.setTargetColorSpace((ColorSpace) OptionLookup.get(contextSpec, colorSpaceKey));
                }

                // Unpremultiplied pixels are requested when the premultipliedAlpha option is
                // false.
                boolean UnpremultipliedRequired = !(Boolean) OptionLookup.get(contextSpec, DecodeOptionKeys.premultipliedAlpha);
                decoder.setUnpremultipliedRequired(UnpremultipliedRequired);

                break;
            }
        }
    }

    public BitmapDecodeListener(int i, Object ownerObj, Object stateObj) {
        super();
        mode = i;
        owner = ownerObj;
        state = stateObj;
    }
}
