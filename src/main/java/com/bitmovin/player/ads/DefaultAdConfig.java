/*
 * Immutable value holder for the optional replace-content duration, with equality, hash and text
 * based only on that value.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdConfig;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultAdConfig implements AdConfig {

  @Override
  public Double getReplaceContentDuration() {
    return replaceContentDuration;
  }

  private final Double replaceContentDuration;

  public DefaultAdConfig(Double replaceContentDuration) {
    this.replaceContentDuration = replaceContentDuration;
  }

  public String toString() {
    return "DefaultAdConfig(replaceContentDuration=" + getReplaceContentDuration() + ')';
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DefaultAdConfig)) {
      return false;
    }
    DefaultAdConfig other = (DefaultAdConfig) o;
    // areEqual treats two nulls as equal and otherwise uses Double.equals, so two configs holding
    // null match, as do two holding 5.0.
    if (!Intrinsics.areEqual(getReplaceContentDuration(), other.getReplaceContentDuration())) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Null hashes to 0, which keeps this consistent with equals.
    return getReplaceContentDuration() == null ? 0 : getReplaceContentDuration().hashCode();
  }
}
