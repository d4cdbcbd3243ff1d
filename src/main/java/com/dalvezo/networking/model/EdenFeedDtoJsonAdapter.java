package com.dalvezo.networking.model;

import java.util.List;

import oh.q_2;

import pe.c1_2;
import pe.d1_2;

import sg.g0_2;
import sg.r_2;
import sg.u_2;
import sg.x_2;

import tg.e_2;

import x2.c_2;

/**
 * Moshi adapter for EdenFeedDto. Both title and tiles are required and must be non-null.
 */
public final class EdenFeedDtoJsonAdapter extends r_2 {
   public final c_2 options;
   public final r_2 titleAdapter;
   public final r_2 tilesAdapter;

   public EdenFeedDtoJsonAdapter(g0_2 moshi) {
      super();
      c1_2.r(moshi, "moshi");
      this.options = c_2.q("title", "tiles");
      this.titleAdapter = moshi.a(String.class, q_2.h, "title");
      // tiles is read as a List of EdenFeedItemDto, so every element goes through that type's
      // adapter.
      this.tilesAdapter = moshi.a(d1_2.M(List.class, EdenFeedItemDto.class), q_2.h, "tiles");
   }

   @Override
   public final Object a(u_2 reader) {
      c1_2.r(reader, "reader");
      String title = null;
      List tiles = null;
      reader.g();

      while(reader.n()) {
         switch(reader.m0(this.options)) {
            case -1:
               reader.n0();
               reader.o0();
               break;
            case 0:
               title = (String)this.titleAdapter.a(reader);
               // An explicit null fails here. A missing key is caught after the loop.
               if (title == null) {
                  throw e_2.m("title", "title", reader);
               }
               break;
            case 1:
               tiles = (List)this.tilesAdapter.a(reader);
               if (tiles == null) {
                  throw e_2.m("tiles", "tiles", reader);
               }
         }
      }

      reader.j();
      // title is checked before tiles, so when both are missing only title is reported.
      if (title == null) {
         throw e_2.g("title", "title", reader);
      } else if (tiles == null) {
         throw e_2.g("tiles", "tiles", reader);
      } else {
         return new EdenFeedDto(title, tiles);
      }
   }

   @Override
   public final void c(x_2 writer, Object value) {
      EdenFeedDto dto = (EdenFeedDto)value;
      c1_2.r(writer, "writer");
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.g();
         writer.j("title");
         this.titleAdapter.c(writer, dto.getTitle());
         writer.j("tiles");
         this.tilesAdapter.c(writer, dto.getTiles());
         writer.h();
      }
   }

   @Override
   public final String toString() {
      // The capacity 33 matches the literal: 21 + 11 + 1.
      StringBuilder builder = new StringBuilder(33);
      builder.append("GeneratedJsonAdapter(EdenFeedDto)");
      String result = builder.toString();
      c1_2.p(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
