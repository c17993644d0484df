/*
 * Loudness-codec update listener that hands each proposed parameter Bundle back unchanged, so the
 * codec gets the parameters as proposed.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
   @Override
   public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle params) {
      return params;
   }
}
