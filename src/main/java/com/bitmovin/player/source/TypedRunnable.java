package com.bitmovin.player.source;

// Runs one of two actions on the given player, selected by the action id.
public final class TypedRunnable implements Runnable {
   public final int actionId;
   public final RemoteCastPlayer player;

   public TypedRunnable(RemoteCastPlayer player, int actionId) {
      this.actionId = actionId;
      this.player = player;
   }

   @Override
   public final void run() {
      // Only id 0 plays. Every other id, including unknown ones, pauses.
      switch(this.actionId) {
      case 0:
         RemoteCastPlayer.playRemote(this.player);
         break;
      default:
         RemoteCastPlayer.pauseRemote(this.player);
      }

   }
}
