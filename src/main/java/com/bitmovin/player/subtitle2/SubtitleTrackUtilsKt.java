package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitleTrackUtilsKt {

  /**
   * A null track yields false. The result is true only for a forced track whose language differs
   * from forcedLanguage, as compared by Intrinsics.areEqual.
   */
  private static final boolean isForcedMismatch(SubtitleTrack $this$isForcedMismatch, String forcedLanguage) {
    return $this$isForcedMismatch != null ? $this$isForcedMismatch.isForced() && !Intrinsics.areEqual($this$isForcedMismatch.getLanguage(), forcedLanguage) : false;
  }

  public static final boolean isForcedOtherLanguage(SubtitleTrack $this$isForcedOtherLanguage, String forcedLanguage) {
    return isForcedMismatch($this$isForcedOtherLanguage, forcedLanguage);
  }
}
