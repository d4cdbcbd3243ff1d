/*
 * Moshi adapter for an EdenFeedItemDto. It maps six required JSON keys onto the fields, and four
 * of the keys use snake_case names (image_ratio, image_url, action_data, is_playable). fromJson
 * collects each key into a local that stays null until the key is seen, skips unknown keys and
 * rejects explicit nulls. After the object ends it throws for the first required key that never
 * appeared. Each error carries both the property name and the JSON key name. toJson writes the six
 * keys back under their JSON names.
 */
package com.dalvezo.networking.model;

import java.io.IOException;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import com.squareup.moshi.internal.Util;


public final class EdenFeedItemDtoJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options;
   public final JsonAdapter stringAdapter;
   public final JsonAdapter isPlayableAdapter;

   public EdenFeedItemDtoJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("title", "image_ratio", "image_url", "action_data", "is_playable", "tmsId");
      // One String adapter is shared by all five string fields.
      this.stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "title");
      // Boolean.TYPE requests the primitive boolean adapter.
      this.isPlayableAdapter = moshi.adapter(Boolean.TYPE, Collections.emptySet(), "isPlayable");
   }

   @Override
   public final Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // A boxed Boolean is used so that null can mean "is_playable not seen yet", which a
      // primitive false could not express.
      Boolean isPlayable = null;
      String title = null;
      String imageRatio = null;
      String imageUrl = null;
      String actionData = null;
      String tmsId = null;
      reader.beginObject();

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               title = (String)this.stringAdapter.fromJson(reader);
               if (title == null) {
                  throw Util.unexpectedNull("title", "title", reader);
               }
               break;
            case 1:
               imageRatio = (String)this.stringAdapter.fromJson(reader);
               if (imageRatio == null) {
                  // unexpectedNull takes the property name first and the JSON key second, so this
                  // error names both imageRatio and image_ratio.
                  throw Util.unexpectedNull("imageRatio", "image_ratio", reader);
               }
               break;
            case 2:
               imageUrl = (String)this.stringAdapter.fromJson(reader);
               if (imageUrl == null) {
                  throw Util.unexpectedNull("imageUrl", "image_url", reader);
               }
               break;
            case 3:
               actionData = (String)this.stringAdapter.fromJson(reader);
               if (actionData == null) {
                  throw Util.unexpectedNull("actionData", "action_data", reader);
               }
               break;
            case 4:
               isPlayable = (Boolean)this.isPlayableAdapter.fromJson(reader);
               if (isPlayable == null) {
                  throw Util.unexpectedNull("isPlayable", "is_playable", reader);
               }
               break;
            case 5:
               tmsId = (String)this.stringAdapter.fromJson(reader);
               if (tmsId == null) {
                  throw Util.unexpectedNull("tmsId", "tmsId", reader);
               }
         }
      }

      reader.endObject();
      // The missing-key checks run in options order, so an object that holds only title fails with
      // imageRatio/image_ratio reported missing.
      if (title == null) {
         throw Util.missingProperty("title", "title", reader);
      } else if (imageRatio == null) {
         throw Util.missingProperty("imageRatio", "image_ratio", reader);
      } else if (imageUrl == null) {
         throw Util.missingProperty("imageUrl", "image_url", reader);
      } else if (actionData == null) {
         throw Util.missingProperty("actionData", "action_data", reader);
      } else if (isPlayable == null) {
         throw Util.missingProperty("isPlayable", "is_playable", reader);
      } else {
         // isPlayable has already been checked for null above, so unboxing it here cannot throw.
         boolean booleanValue = isPlayable;
         if (tmsId == null) {
            throw Util.missingProperty("tmsId", "tmsId", reader);
         } else {
            return new EdenFeedItemDto(title, imageRatio, imageUrl, actionData, booleanValue, tmsId);
         }
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      EdenFeedItemDto dto = (EdenFeedItemDto)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("title");
         this.stringAdapter.toJson(writer, dto.getTitle());
         writer.name("image_ratio");
         this.stringAdapter.toJson(writer, dto.getImageRatio());
         writer.name("image_url");
         this.stringAdapter.toJson(writer, dto.getImageUrl());
         writer.name("action_data");
         this.stringAdapter.toJson(writer, dto.getActionData());
         writer.name("is_playable");
         // The boolean from isPlayable() is boxed and written under the snake_case key
         // is_playable.
         this.isPlayableAdapter.toJson(writer, dto.isPlayable());
         writer.name("tmsId");
         this.stringAdapter.toJson(writer, dto.getTmsId());
         writer.endObject();
      }
   }

   @Override
   public final String toString() {
      // A capacity of 37 equals the length of the label appended next.
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(EdenFeedItemDto)");
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
