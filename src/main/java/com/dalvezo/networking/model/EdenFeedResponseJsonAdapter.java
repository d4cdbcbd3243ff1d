/*
 * Moshi adapter for the top-level EdenFeedResponse, a JSON object whose only required key is
 * sections, an array of EdenFeedDto. fromJson skips any other key, rejects a null sections value
 * and throws if the key is missing once the object ends. It then wraps the decoded list. toJson
 * writes the object back with only the sections key.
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


public final class EdenFeedResponseJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options;
   public final JsonAdapter sectionsAdapter;

   public EdenFeedResponseJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("sections");
      // The parameterized List<EdenFeedDto> type makes Moshi decode each array element as an
      // EdenFeedDto.
      this.sectionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, EdenFeedDto.class), Collections.emptySet(), "sections");
   }

   @Override
   public final Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      List sections = null;
      reader.beginObject();

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
            case -1:
               // Unknown keys are consumed along with their values, so extra fields in the
               // response do not break decoding.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               sections = (List)this.sectionsAdapter.fromJson(reader);
               if (sections == null) {
                  // Only an explicit null is rejected here; an empty sections array gives an empty
                  // list.
                  throw Util.unexpectedNull("sections", "sections", reader);
               }
         }
      }

      reader.endObject();
      if (sections == null) {
         throw Util.missingProperty("sections", "sections", reader);
      } else {
         return new EdenFeedResponse(sections);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      EdenFeedResponse response = (EdenFeedResponse)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null response is rejected rather than written; wrap the adapter with nullSafe() to allow
      // it.
      if (response == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("sections");
         this.sectionsAdapter.toJson(writer, response.getSections());
         writer.endObject();
      }
   }

   @Override
   public final String toString() {
      // A capacity of 38 equals the length of the label appended next.
      StringBuilder builder = new StringBuilder(38);
      builder.append("GeneratedJsonAdapter(EdenFeedResponse)");
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
