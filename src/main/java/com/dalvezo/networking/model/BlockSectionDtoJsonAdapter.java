/*
 * Moshi adapter that converts a BlockSectionDto to and from a JSON object with the keys id, title,
 * description, assets and source. fromJson accepts the keys in any order, stores each one in a
 * local and skips unknown keys. It rejects an explicit null for every key except description. Once
 * the object closes, it throws if id, title, assets or source never appeared. toJson writes all
 * five keys in a fixed order.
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


public final class BlockSectionDtoJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options;
   public final JsonAdapter stringAdapter;
   public final JsonAdapter descriptionAdapter;
   public final JsonAdapter assetsAdapter;
   public final JsonAdapter sourceAdapter;

   public BlockSectionDtoJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The index of each name here is the case number in fromJson's switch (0 is id, 4 is
      // source), so reordering the names without also reordering the cases would assign values to
      // the wrong fields.
      this.options = JsonReader.Options.of("id", "title", "description", "assets", "source");
      // A single String adapter serves both id and title; description has its own adapter because
      // it is the only field whose null is kept.
      this.stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "id");
      this.descriptionAdapter = moshi.adapter(String.class, Collections.emptySet(), "description");
      this.assetsAdapter = moshi.adapter(AssetsDto.class, Collections.emptySet(), "assets");
      this.sourceAdapter = moshi.adapter(PlaylistSourceDto.class, Collections.emptySet(), "source");
   }

   @Override
   public final Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      String id = null;
      String title = null;
      String description = null;
      AssetsDto assets = null;
      PlaylistSourceDto source = null;
      reader.beginObject();

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
            // A result of -1 means the key is not in options, so both the key and its whole value
            // are consumed and discarded, including a nested object or array.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               id = (String)this.stringAdapter.fromJson(reader);
               if (id == null) {
                  // An explicit JSON null is reported with both the property name and the reader's
                  // path, unlike an absent key, which is checked after the loop.
                  throw Util.unexpectedNull("id", "id", reader);
               }
               break;
            case 1:
               title = (String)this.stringAdapter.fromJson(reader);
               if (title == null) {
                  throw Util.unexpectedNull("title", "title", reader);
               }
               break;
            case 2:
               // description may stay null, whether the key is missing or holds null.
               description = (String)this.descriptionAdapter.fromJson(reader);
               break;
            case 3:
               assets = (AssetsDto)this.assetsAdapter.fromJson(reader);
               if (assets == null) {
                  throw Util.unexpectedNull("assets", "assets", reader);
               }
               break;
            case 4:
               source = (PlaylistSourceDto)this.sourceAdapter.fromJson(reader);
               if (source == null) {
                  throw Util.unexpectedNull("source", "source", reader);
               }
         }
      }

      reader.endObject();
      // The required keys are checked in the order id, title, assets, source, so for {"title":"A"}
      // the error reports id as missing even though assets and source are also absent.
      if (id == null) {
         throw Util.missingProperty("id", "id", reader);
      } else if (title == null) {
         throw Util.missingProperty("title", "title", reader);
      } else if (assets == null) {
         throw Util.missingProperty("assets", "assets", reader);
      } else if (source == null) {
         throw Util.missingProperty("source", "source", reader);
      } else {
         return new BlockSectionDto(id, title, description, assets, source);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      BlockSectionDto dto = (BlockSectionDto)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is rejected here; callers that need null output must wrap this adapter with
      // nullSafe().
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Keys are written in declaration order whatever order they were read in, and description
         // is handed to its adapter even when it is null.
         writer.beginObject();
         writer.name("id");
         this.stringAdapter.toJson(writer, dto.getId());
         writer.name("title");
         this.stringAdapter.toJson(writer, dto.getTitle());
         writer.name("description");
         this.descriptionAdapter.toJson(writer, dto.getDescription());
         writer.name("assets");
         this.assetsAdapter.toJson(writer, dto.getAssets());
         writer.name("source");
         this.sourceAdapter.toJson(writer, dto.getSource());
         writer.endObject();
      }
   }

   @Override
   public final String toString() {
      // A capacity of 37 matches the length of the label appended next, so the builder never has
      // to grow.
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(BlockSectionDto)");
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
