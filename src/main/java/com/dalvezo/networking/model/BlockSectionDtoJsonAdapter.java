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
 * Moshi adapter for BlockSectionDto. id, title, assets and source must be present and non-null.
 * description may be null or left out.
 */
public final class BlockSectionDtoJsonAdapter extends r_2 {
   public final c_2 options;
   public final r_2 stringAdapter;
   public final r_2 descriptionAdapter;
   public final r_2 assetsAdapter;
   public final r_2 sourceAdapter;

   public BlockSectionDtoJsonAdapter(g0_2 moshi) {
      super();
      c1_2.r(moshi, "moshi");
      // The order of these names sets the case numbers in the read loop, so reordering them breaks
      // parsing.
      this.options = c_2.q("id", "title", "description", "assets", "source");
      // The same adapter reads and writes both id and title.
      this.stringAdapter = moshi.a(String.class, q_2.h, "id");
      this.descriptionAdapter = moshi.a(String.class, q_2.h, "description");
      this.assetsAdapter = moshi.a(AssetsDto.class, q_2.h, "assets");
      this.sourceAdapter = moshi.a(PlaylistSourceDto.class, q_2.h, "source");
   }

   @Override
   public final Object a(u_2 reader) {
      c1_2.r(reader, "reader");
      String id = null;
      String title = null;
      String description = null;
      AssetsDto assets = null;
      PlaylistSourceDto source = null;
      reader.g();

      while(reader.n()) {
         switch(reader.m0(this.options)) {
            case -1:
               // Keys that are not in options come here and are passed over, so the parse does not
               // fail on them.
               reader.n0();
               reader.o0();
               break;
            case 0:
               id = (String)this.stringAdapter.a(reader);
               // A key that is present but holds JSON null fails at once. Only description accepts
               // null.
               if (id == null) {
                  throw e_2.m("id", "id", reader);
               }
               break;
            case 1:
               title = (String)this.stringAdapter.a(reader);
               if (title == null) {
                  throw e_2.m("title", "title", reader);
               }
               break;
            case 2:
               description = (String)this.descriptionAdapter.a(reader);
               break;
            case 3:
               assets = (AssetsDto)this.assetsAdapter.a(reader);
               if (assets == null) {
                  throw e_2.m("assets", "assets", reader);
               }
               break;
            case 4:
               source = (PlaylistSourceDto)this.sourceAdapter.a(reader);
               if (source == null) {
                  throw e_2.m("source", "source", reader);
               }
         }
      }

      reader.j();
      // A required key that never appears fails after the object ends. Keys are checked in the
      // order id, title, assets, source, so the first one missing is the one reported.
      if (id == null) {
         throw e_2.g("id", "id", reader);
      } else if (title == null) {
         throw e_2.g("title", "title", reader);
      } else if (assets == null) {
         throw e_2.g("assets", "assets", reader);
      } else if (source == null) {
         throw e_2.g("source", "source", reader);
      } else {
         return new BlockSectionDto(id, title, description, assets, source);
      }
   }

   @Override
   public final void c(x_2 writer, Object value) {
      BlockSectionDto dto = (BlockSectionDto)value;
      c1_2.r(writer, "writer");
      // A null value is rejected. Callers must use the nullSafe wrapper to write it.
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.g();
         writer.j("id");
         this.stringAdapter.c(writer, dto.getId());
         writer.j("title");
         this.stringAdapter.c(writer, dto.getTitle());
         writer.j("description");
         this.descriptionAdapter.c(writer, dto.getDescription());
         writer.j("assets");
         this.assetsAdapter.c(writer, dto.getAssets());
         writer.j("source");
         this.sourceAdapter.c(writer, dto.getSource());
         writer.h();
      }
   }

   @Override
   public final String toString() {
      // The capacity 37 is the length of the literal: 21 for "GeneratedJsonAdapter(", 15 for the
      // type name, 1 for ")".
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(BlockSectionDto)");
      String result = builder.toString();
      c1_2.p(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
