/*
 * One listener class serving several targets, where kind selects the handler: 0 forwards
 * source-load events and 1 time-changed events to a PlayerViewBinder, and 2 forwards
 * playlist-transition events to an AbstractQualitySelector. Any other kind ignores events. The
 * event must match the type its kind expects, or the cast fails.
 */
package com.bitmovin.player.ui;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.track.AbstractQualitySelector;

public final class EventDispatcher implements EventListener {
   public final int kind;
   public final Object target;

   public EventDispatcher(PlayerViewBinder target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Always kind 2, the only handler for this target type.
    */
   public EventDispatcher(AbstractQualitySelector target) {
      this.kind = 2;
      this.target = target;
   }

   @Override
   public final void onEvent(Event event) {
      switch (kind) {
      case 0:
         PlayerViewBinder.access$notifySourceLoad((PlayerViewBinder) target, (SourceEvent.Load)event);
         return;
      case 1:
         PlayerViewBinder.access$notifyTimeChanged((PlayerViewBinder) target, (PlayerEvent.TimeChanged)event);
         return;
      case 2:
         AbstractQualitySelector.access$onPlaylistTransition((AbstractQualitySelector) target, (PlayerEvent.PlaylistTransition)event);
         return;
      default:
         return;
      }
   }
}
