/*
 * Connects one session controller to the media notification: command, extras and player changes
 * ask the MediaLibraryService to rebuild the notification without starting in the foreground while
 * paused, the dismissal custom command marks the controller's shared state as dismissed, and a
 * disconnect removes the session before a final update.
 */
package unnamed;

import androidx.media3.session.MediaLibraryService;

/** Listens for events that should update the media notification. */
public final class MediaNotificationListener implements ControllerListener, PlayerListener {
  public final MediaLibraryService service;
  public final NotificationController mediaSessionService;
  public final ResponseSink controller;

  public MediaNotificationListener(
      NotificationController mediaSessionService,
      MediaLibraryService service,
      ResponseSink controller) {
    this.mediaSessionService = mediaSessionService;
    this.service = service;
    this.controller = controller;
  }

  @Override
  public final PendingResult onCustomCommand(
      SessionCommand customCommand) {
    // Only the dismissal action succeeds with 0; every other custom action is answered with -6.
    int result;
    if (customCommand.customAction.equals(
        "androidx.media3.session.NOTIFICATION_DISMISSED_EVENT_KEY")) {
      result = 0;
      ControllerState controllerInfo =
          (ControllerState) mediaSessionService.controllerStates.get(controller);
      // A controller with no entry in controllerStates is left untouched, yet the command still
      // returns 0.
      if (controllerInfo != null) {
        controllerInfo.dismissed = true;
      }
    } else {
      result = -6;
    }
    return PreferenceUtils.optionalOf(
        new ErrorResult(
            result));
  }

  @Override
  public final void onCommandsChanged() {
    service.onUpdateNotificationInternal(controller, /* startInForegroundWhenPaused= */ false);
  }

  @Override
  public final void onEvents(Player player, PlayerEvents events) {
    // Playback state, play-when-ready, media metadata and timeline changes.
    if (events.flags.containsAny(
        new int[] {4, 5, 14, 0})) {
      service.onUpdateNotificationInternal(controller, /* startInForegroundWhenPaused= */ false);
    }
  }

  @Override
  public final void onExtrasChanged() {
    service.onUpdateNotificationInternal(controller, /* startInForegroundWhenPaused= */ false);
  }

  @Override
  public final void onDisconnected() {
    // Removal comes before the update and is skipped when the session is no longer added.
    if (service.isSessionAdded(controller)) {
      service.removeSession(controller);
    }
    service.onUpdateNotificationInternal(controller, /* startInForegroundWhenPaused= */ false);
  }
}
