/*
 * Fixed ad break configuration for the IMA SDK, built either from explicit values or from a
 * scheduled item's current source. The item-based constructor takes position and replace duration
 * from the item's ad, converts the current source into the main tag with the given tag type, takes
 * fallback tags from AdTagMapperKt and generates a random id.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public class ImaAdBreakConfigImpl implements ImaAdBreakConfig {
   private String adId;
   private AdTag[] fallbackTags;
   private String position;
   private Double replaceContentDuration;
   private Double skippableAfter;
   private AdTag tag;

   public ImaAdBreakConfigImpl(ScheduledAdItem scheduledAdItem, AdTagType type) {
      // A fresh random UUID each time, so two configs for the same item get different ids;
      // skippableAfter is always null on this path.
      this(UUID.randomUUID().toString(), scheduledAdItem.getAdItem().getPosition(), null, AdTagMapperKt.toAdTag(scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getSourceIndex()], type), AdTagMapperKt.fallbackTags(scheduledAdItem), scheduledAdItem.getAdItem().getReplaceContentDuration());
   }

   public ImaAdBreakConfigImpl(String id, String position, Double skippableAfter, AdTag tag, AdTag[] fallbackTags, Double replaceContentDuration) {
      // id, position, tag and fallbackTags must be non-null; skippableAfter and
      // replaceContentDuration may be null.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(position, "position");
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(fallbackTags, "fallbackTags");
      this.adId = id;
      this.position = position;
      this.skippableAfter = skippableAfter;
      this.tag = tag;
      this.fallbackTags = fallbackTags;
      this.replaceContentDuration = replaceContentDuration;
   }

   @Override
   public AdTag[] getFallbackTags() {
      return this.fallbackTags;
   }

   @Override
   public String getId() {
      return this.adId;
   }

   @Override
   public String getPosition() {
      return this.position;
   }

   @Override
   public Double getReplaceContentDuration() {
      return this.replaceContentDuration;
   }

   @Override
   public Double getSkippableAfter() {
      return this.skippableAfter;
   }

   @Override
   public AdTag getTag() {
      return this.tag;
   }
}
