package com.dalvezo.networking.model;

import oh.q_2;

import pe.c1_2;

import sg.g0_2;
import sg.r_2;
import sg.u_2;
import sg.x_2;

import tg.e_2;

import x2.c_2;

/**
 * Moshi adapter for EdenFeedItemDto. All six fields are required. Some JSON keys differ from their
 * property names, for example image_ratio maps to imageRatio, while tmsId is the same in both.
 */
public final class EdenFeedItemDtoJsonAdapter extends r_2 {
   public final c_2 options;
   public final r_2 stringAdapter;
   public final r_2 isPlayableAdapter;

   public EdenFeedItemDtoJsonAdapter(g0_2 moshi) {
      super();
      c1_2.r(moshi, "moshi");
      // The position of each name is its case number below, from 0 for title to 5 for tmsId.
      this.options = c_2.q("title", "image_ratio", "image_url", "action_data", "is_playable", "tmsId");
      // One string adapter is shared by all five string fields.
      this.stringAdapter = moshi.a(String.class, q_2.h, "title");
      // Boolean.TYPE is the primitive boolean type, so isPlayable maps to a non-null property.
      this.isPlayableAdapter = moshi.a(Boolean.TYPE, q_2.h, "isPlayable");
   }

   @Override
   public final Object a(u_2 reader) {
      c1_2.r(reader, "reader");
      // isPlayable is boxed so that null can mean "not seen yet" until the final checks.
      Boolean isPlayable = null;
      String title = null;
      String imageRatio = null;
      String imageUrl = null;
      String actionData = null;
      String tmsId = null;
      reader.g();

      while(reader.n()) {
         switch(reader.m0(this.options)) {
            case -1:
               reader.n0();
               reader.o0();
               break;
            case 0:
               title = (String)this.stringAdapter.a(reader);
               if (title == null) {
                  throw e_2.m("title", "title", reader);
               }
               break;
            case 1:
               imageRatio = (String)this.stringAdapter.a(reader);
               if (imageRatio == null) {
                  // Error messages name both the property and the JSON key, for example imageRatio
                  // and image_ratio.
                  throw e_2.m("imageRatio", "image_ratio", reader);
               }
               break;
            case 2:
               imageUrl = (String)this.stringAdapter.a(reader);
               if (imageUrl == null) {
                  throw e_2.m("imageUrl", "image_url", reader);
               }
               break;
            case 3:
               actionData = (String)this.stringAdapter.a(reader);
               if (actionData == null) {
                  throw e_2.m("actionData", "action_data", reader);
               }
               break;
            case 4:
               isPlayable = (Boolean)this.isPlayableAdapter.a(reader);
               if (isPlayable == null) {
                  throw e_2.m("isPlayable", "is_playable", reader);
               }
               break;
            case 5:
               tmsId = (String)this.stringAdapter.a(reader);
               if (tmsId == null) {
                  throw e_2.m("tmsId", "tmsId", reader);
               }
         }
      }

      reader.j();
      if (title == null) {
         throw e_2.g("title", "title", reader);
      } else if (imageRatio == null) {
         throw e_2.g("imageRatio", "image_ratio", reader);
      } else if (imageUrl == null) {
         throw e_2.g("imageUrl", "image_url", reader);
      } else if (actionData == null) {
         throw e_2.g("actionData", "action_data", reader);
      } else if (isPlayable == null) {
         throw e_2.g("isPlayable", "is_playable", reader);
      } else {
         // isPlayable is unboxed only after its null check. tmsId is checked last, so it is
         // reported only when every other field is present.
         boolean booleanValue = isPlayable;
         if (tmsId == null) {
            throw e_2.g("tmsId", "tmsId", reader);
         } else {
            return new EdenFeedItemDto(title, imageRatio, imageUrl, actionData, booleanValue, tmsId);
         }
      }
   }

   @Override
   public final void c(x_2 writer, Object value) {
      EdenFeedItemDto dto = (EdenFeedItemDto)value;
      c1_2.r(writer, "writer");
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.g();
         writer.j("title");
         this.stringAdapter.c(writer, dto.getTitle());
         writer.j("image_ratio");
         this.stringAdapter.c(writer, dto.getImageRatio());
         writer.j("image_url");
         this.stringAdapter.c(writer, dto.getImageUrl());
         writer.j("action_data");
         this.stringAdapter.c(writer, dto.getActionData());
         writer.j("is_playable");
         this.isPlayableAdapter.c(writer, dto.isPlayable());
         writer.j("tmsId");
         this.stringAdapter.c(writer, dto.getTmsId());
         writer.h();
      }
   }

   @Override
   public final String toString() {
      // The capacity 37 matches the literal: 21 + 15 + 1.
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(EdenFeedItemDto)");
      String result = builder.toString();
      c1_2.p(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
