/*
 * Delivers timed camera-motion samples to a listener while the stream plays. Each render call
 * reads samples ahead of the playback position. A sample is parsed into three floats only when it
 * holds exactly 16 bytes. The listener is installed through handleMessage. The listener is told to
 * reset when the position is reset or the renderer is disabled.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {
   public final DecoderInputBuffer decoderInputBuffer;
   public final ByteBuf parsableBuffer;
   public long lastSampleTimeUs;
   public CameraMotionListener listener;

   public CameraMotionRenderer() {
      super(6);
      // Mode 1 makes the input buffer grow with heap ByteBuffer.allocate, so data.array() works in
      // render; no padding is added.
      this.decoderInputBuffer = new DecoderInputBuffer(1, 0);
      this.parsableBuffer = new ByteBuf();
   }

   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public int supportsFormat(DrmSession format) {
      return "application/x-camera-motion".equals(format.sampleMimeType) ? BaseRenderer.createCapabilities(4, 0, 0, 0) : BaseRenderer.createCapabilities(0, 0, 0, 0);
   }

   @Override
   public String getName() {
      return "CameraMotionRenderer";
   }

   @Override
   public void onPositionReset(long positionUs, boolean joining, boolean sampleStreamIsResetToKeyFrame) {
      // Long.MIN_VALUE makes the read-ahead loop condition true at once after a seek.
      this.lastSampleTimeUs = Long.MIN_VALUE;
      if (this.listener != null) {
         this.listener.onCameraMotionReset();
      }
   }

   @Override
   public void render(long positionUs, long elapsedRealtimeUs) {
      // Reads ahead until the newest sample is at least 100000 µs past the position; at position
      // 2,000,000 it stops once a sample at 2,100,000 or later is read.
      while (!this.hasReadStreamToEnd() && this.lastSampleTimeUs < 100000L + positionUs) {
         DecoderInputBuffer buffer = this.decoderInputBuffer;
         buffer.clear();
         FormatHolder formatHolder = this.formatHolder;
         formatHolder.clear();
         if (this.readSource(formatHolder, buffer, 0) != -4) {
            break;
         }

         if (buffer.isEndOfStream()) {
            break;
         }

         this.lastSampleTimeUs = buffer.timeUs;
         // Samples earlier than the last reset position are still consumed, but they are not
         // delivered to the listener.
         boolean isBeforeResetPosition = this.lastSampleTimeUs < this.lastResetPositionUs;
         if (this.listener != null && !isBeforeResetPosition) {
            buffer.flipBuffers();
            String tag = BundleUtils.TAG;
            ByteBuffer data = buffer.data;
            float[] resultData;
            // A payload of any size other than 16 bytes yields null and is skipped silently.
            if (data.remaining() != 16) {
               resultData = null;
            } else {
               // three little-endian floats follow a 4-byte prefix
               byte[] array = data.array();
               int limit = data.limit();
               ByteBuf scratch = this.parsableBuffer;
               scratch.reset(limit, array);
               scratch.setPosition(data.arrayOffset() + 4);
               resultData = new float[3];
               for (int i = 0; i < 3; i++) {
                  resultData[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
               }
            }
            if (resultData != null) {
               // The reported time is relative to the stream offset, not the raw sample time.
               this.listener.onCameraMotion(this.lastSampleTimeUs - this.streamOffsetUs, resultData);
            }
         }
      }
   }

   @Override
   public void handleMessage(int messageType, Object message) {
      // Only message type 8 is handled, and it replaces the listener; the cast throws if the
      // object is not a CameraMotionListener.
      if (messageType == 8) {
         this.listener = (CameraMotionListener)message;
      }
   }

   @Override
   public void onDisabled() {
      if (this.listener != null) {
         this.listener.onCameraMotionReset();
      }
   }
}
