/*
 * Moshi adapter for an EdenFeedDto, a JSON object with a required string title and a required
 * tiles array. The tiles element type is EdenFeedItemDto, and each element is decoded by the list
 * adapter that Moshi supplies for that type. fromJson ignores unknown keys, rejects null values
 * and throws after the object ends if either key is missing. toJson writes title and then tiles.
 */
package com.dalvezo.networking.model;

import java.io.IOException;
import java.util.List;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.Types;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import com.squareup.moshi.internal.Util;


public final class EdenFeedDtoJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options;
   public final JsonAdapter titleAdapter;
   public final JsonAdapter tilesAdapter;

   public EdenFeedDtoJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("title", "tiles");
      this.titleAdapter = moshi.adapter(String.class, Collections.emptySet(), "title");
      // Types.newParameterizedType builds the List<EdenFeedItemDto> type, so Moshi returns a list
      // adapter that decodes each element as an EdenFeedItemDto instead of as raw maps.
      this.tilesAdapter = moshi.adapter(Types.newParameterizedType(List.class, EdenFeedItemDto.class), Collections.emptySet(), "tiles");
   }

   @Override
   public final Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      String title = null;
      List tiles = null;
      reader.beginObject();

      while(reader.hasNext()) {
         // The case numbers follow the order of the names in options: 0 is title and 1 is tiles.
         switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               title = (String)this.titleAdapter.fromJson(reader);
               if (title == null) {
                  throw Util.unexpectedNull("title", "title", reader);
               }
               break;
            case 1:
               tiles = (List)this.tilesAdapter.fromJson(reader);
               // An empty array passes and gives an empty list; only an explicit null is rejected.
               if (tiles == null) {
                  throw Util.unexpectedNull("tiles", "tiles", reader);
               }
         }
      }

      reader.endObject();
      // title is checked before tiles, so an object missing both reports title.
      if (title == null) {
         throw Util.missingProperty("title", "title", reader);
      } else if (tiles == null) {
         throw Util.missingProperty("tiles", "tiles", reader);
      } else {
         return new EdenFeedDto(title, tiles);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      EdenFeedDto dto = (EdenFeedDto)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is rejected rather than written; wrap the adapter with nullSafe() to allow
      // it.
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("title");
         this.titleAdapter.toJson(writer, dto.getTitle());
         writer.name("tiles");
         this.tilesAdapter.toJson(writer, dto.getTiles());
         writer.endObject();
      }
   }

   @Override
   public final String toString() {
      // A capacity of 33 is exactly the length of the label appended next.
      StringBuilder builder = new StringBuilder(33);
      builder.append("GeneratedJsonAdapter(EdenFeedDto)");
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
