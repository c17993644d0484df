package unnamed;

import android.util.SparseBooleanArray;

public final class ActionRunnable implements Runnable {
   public final ControllerRef sessionRef;
   public final MediaPage page;
   public final boolean prepareIfNeeded;
   public final boolean playWhenReady;
   public final CallbackHolder callback;

   public ActionRunnable(ControllerRef sessionRef, MediaPage page, boolean prepareIfNeeded, boolean playWhenReady, CallbackHolder callback) {
      this.sessionRef = sessionRef;
      this.page = page;
      this.prepareIfNeeded = prepareIfNeeded;
      this.playWhenReady = playWhenReady;
      this.callback = callback;
   }

   @Override
   public final void run() {
      ResultDispatcher dispatcher = ((SessionImpl)this.sessionRef.impl).dispatcher;
      PlayerWrapper player = dispatcher.player;
      PlayerItems.setMediaPage(player, this.page);
      int state = player.getPlaybackState();
      if (this.prepareIfNeeded) {
         if (state == 1) {
            if (player.isCommandAvailable(2)) {
               player.prepare();
            }
         } else if (state == 4 && player.isCommandAvailable(4)) {
            player.seekToDefaultPosition();
         }
      }

      boolean play = this.playWhenReady;
      if (play && player.isCommandAvailable(1)) {
         player.play();
      }

      SparseBooleanArray commands = new SparseBooleanArray();

      for(int command : new int[]{31, 2}) {
         ErrorLogger.checkState(!false);
         commands.append(command, true);
      }

      if (play) {
         ErrorLogger.checkState(!false);
         commands.append(1, true);
      }

      Object emptyCommands = CommandSet.EMPTY;
      ErrorLogger.checkState(!false);
      dispatcher.dispatch(this.callback);
   }
}
