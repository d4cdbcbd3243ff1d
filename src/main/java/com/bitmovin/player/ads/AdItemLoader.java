/*
 * Prepares a scheduled ad item for playback. load marks it loading, attaches a DefaultAdConfig
 * built from the item's replace-content duration, routes the item's playback errors to the
 * registered AdLoadErrorCallback and marks it loaded, all within one synchronized call.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

public final class AdItemLoader implements AdLoader {

  private AdLoadErrorCallback listener;

  @Override
  public synchronized void load(ScheduledAdItem scheduledAdItem) {
    scheduledAdItem.setLoadState(AdItemLoadState.LOADING);

    scheduledAdItem.setAdConfig(
            new DefaultAdConfig(scheduledAdItem.getAdItem().getReplaceContentDuration())
    );

    scheduledAdItem.addPlaybackErrorListener(error -> this.onItemError(scheduledAdItem, error));

    // No ad sources need to be loaded, so the item counts as loaded right away.
    scheduledAdItem.setLoadState(AdItemLoadState.LOADED);
  }

  private void onItemError(ScheduledAdItem scheduledAdItem, PlayerEvent.Error error){
    // Reading the field once means the null check and the call use the same listener, even if
    // setListener runs in between.
    AdLoadErrorCallback currentListener = listener;
    if(currentListener != null) {
      currentListener.onError(
              scheduledAdItem,
              error.getCode().getValue(),
              error.getMessage(),
              scheduledAdItem.getAdConfig()
      );
    }
  }

  @Override
  public void setListener(AdLoadErrorCallback listener) {
    this.listener = listener;
  }

  @Override
  public void release() {

  }
}
