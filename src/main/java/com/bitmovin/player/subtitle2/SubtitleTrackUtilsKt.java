package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;

public final class SubtitleTrackUtilsKt {

  /**
   * A null track yields false. The result is true only for a forced track whose language differs
   * from forcedLanguage, as compared by o6.a_2.a.
   */
  private static final boolean isForcedMismatch(SubtitleTrack $this$isForcedMismatch, String forcedLanguage) {
    return $this$isForcedMismatch != null ? $this$isForcedMismatch.isForced() && !o6.a_2.a($this$isForcedMismatch.getLanguage(), forcedLanguage) : false;
  }

  public static final boolean isForcedOtherLanguage(SubtitleTrack $this$isForcedOtherLanguage, String forcedLanguage) {
    return isForcedMismatch($this$isForcedOtherLanguage, forcedLanguage);
  }
}
