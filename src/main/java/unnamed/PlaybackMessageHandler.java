/*
 * Receives frame-rendered callbacks from the codec on a Handler and updates the renderer for each
 * one. handleMessage rebuilds a 64-bit render time from two int message arguments.
 * handleRenderedFrame then handles end of stream, reports metadata changes, counts the frame, and
 * announces the first frame once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public final class PlaybackMessageHandler implements Handler.Callback {
   public final VideoFrameRenderer renderer;
   public final Handler handler;

   public PlaybackMessageHandler(VideoFrameRenderer player, CodecAdapter source) {
      this.renderer = player;
      // The handler uses this object as its callback, so its messages arrive at handleMessage.
      Handler handler = BundleUtils.createHandler(this);
      this.handler = handler;
      // The codec is given the same handler, so frame callbacks run on that handler's thread.
      source.setOnFrameRenderedListener(this, handler);
   }

   @Override
   public boolean handleMessage(Message msg) {
      switch (msg.what) {
         case 0:
            // With arg1 = 1 and arg2 = -1, the result is 1 << 32 | 0xFFFFFFFF = 8589934591;
            // masking low keeps its sign bits out of the high half.
            int high = msg.arg1;
            int low = msg.arg2;
            String tag = BundleUtils.TAG;
            // the two message arguments carry the upper and lower halves of the timestamp
            this.handleRenderedFrame((high & 0xffffffffL) << 32 | 0xffffffffL & low);
            return true;
         default:
            return false;
      }
   }

   public final void handleRenderedFrame(long renderTimeUs) {
      VideoFrameRenderer renderer = this.renderer;
      CloudStorageAdapter eventDispatcher = renderer.eventDispatcher;
      // Callbacks are ignored unless the renderer still uses this handler, and also ignored once
      // its codec is gone.
      if (this == renderer.frameHandler) {
         if (renderer.codec == null) {
            return;
         }

         // Long.MAX_VALUE marks end of stream rather than a frame time.
         if (renderTimeUs == Long.MAX_VALUE) {
            renderer.pendingOutputEndOfStream = true;
            return;
         }

         try {
            renderer.updateOutputFormat(renderTimeUs);
            PlayerMetadata metadata = renderer.reportedMetadata;
            // Metadata is posted only when it is known and differs from the last posted value, so
            // repeats are not sent again.
            if (!metadata.equals(PlayerMetadata.UNKNOWN) && !metadata.equals(renderer.lastReportedMetadata)) {
               renderer.lastReportedMetadata = metadata;
               eventDispatcher.postUpdate(metadata);
            }

            renderer.decoderCounters.renderedOutputBufferCount++;
            FrameReleaseTracker stateController = renderer.frameReleaseTracker;
            // Only the first frame after the state leaves 3 triggers the rendered notification.
            boolean notifyRendered = stateController.firstFrameState != 3;
            stateController.firstFrameState = 3;
            stateController.clock.getClass();
            // Records the release time in microseconds, converted from the elapsed-realtime
            // milliseconds.
            stateController.lastReleaseRealtimeUs = BundleUtils.msToUs(SystemClock.elapsedRealtime());
            if (notifyRendered) {
               Surface surface = renderer.outputSurface;
               // renderedFirstFrame is set only when an output surface exists.
               if (surface != null) {
                  eventDispatcher.postResult(surface);
                  renderer.renderedFirstFrame = true;
               }
            }

            renderer.onProcessedOutputBuffer(renderTimeUs);
            return;
         } catch (PlaybackFailure failure) {
            // The failure is stored on the renderer instead of escaping the handler callback.
            renderer.pendingPlaybackException = failure;
            return;
         }
      }
   }
}
