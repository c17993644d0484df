/*
 * Turning playback on activates the fade target and marks the player started before setting the
 * level to 1.0. Turning it off only sets the level to 0.0.
 */
package unnamed;

public final class PlaybackRateTask implements DeferredTask {
   public final FadeController player;
   public final boolean enabled;

   public PlaybackRateTask(FadeController player, boolean enabled) {
      this.player = player;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      FadeController player = this.player;
      boolean enabled = this.enabled;
      if (enabled) {
         // The override target, when non-null, is used in place of the default target.
         FadeTarget controller = player.override;
         (controller == null ? player.defaultTarget : controller).setActive(true);
         player.started = true;
      }

      player.setLevel(enabled ? 1.0 : 0.0);
   }
}
