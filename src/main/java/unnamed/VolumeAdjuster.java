/*
 * Volume transform that sets a stream to a fixed target level and returns the stream's fresh
 * state. It returns the input state unchanged when no change is needed or the target is out of
 * range.
 */
package unnamed;

import android.media.AudioManager;

public final class VolumeAdjuster implements StateTransform {
   public final AudioHelper helper;
   public final int targetVolume;
   public final int flags;

   public VolumeAdjuster(AudioHelper helper, int targetVolume, int flags) {
      this.helper = helper;
      this.targetVolume = targetVolume;
      this.flags = flags;
   }

   @Override
   public final Object apply(Object o) {
      StreamVolumeState state = (StreamVolumeState)o;
      int currentVolume = state.volume;
      int streamType = state.streamType;
      int target = this.targetVolume;
      // only change the volume when it differs and lies within the stream's range
      if (target != currentVolume && target >= state.minVolume && target <= state.maxVolume) {
         AudioHelper helper = this.helper;
         AudioManager audioManager = (AudioManager)helper.audioManager;
         audioManager.setStreamVolume(streamType, target, this.flags);
         // After a change the state is read back from the helper rather than built locally.
         // Example: range 0 to 15 and current 5: target 7 is set and read back, while target 16
         // returns the input.
         return helper.readVolumeState(streamType);
      }

      return state;
   }
}
