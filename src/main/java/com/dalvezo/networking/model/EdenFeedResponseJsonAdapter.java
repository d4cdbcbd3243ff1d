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
 * Moshi adapter for EdenFeedResponse. Its only key, sections, is required and is read as a List of
 * EdenFeedDto.
 */
public final class EdenFeedResponseJsonAdapter extends r_2 {
   public final c_2 options;
   public final r_2 sectionsAdapter;

   public EdenFeedResponseJsonAdapter(g0_2 moshi) {
      super();
      c1_2.r(moshi, "moshi");
      this.options = c_2.q("sections");
      this.sectionsAdapter = moshi.a(d1_2.M(List.class, EdenFeedDto.class), q_2.h, "sections");
   }

   @Override
   public final Object a(u_2 reader) {
      c1_2.r(reader, "reader");
      List sections = null;
      reader.g();

      while(reader.n()) {
         switch(reader.m0(this.options)) {
            case -1:
               reader.n0();
               reader.o0();
               break;
            case 0:
               sections = (List)this.sectionsAdapter.a(reader);
               // A sections key holding JSON null fails here instead of producing an empty list.
               if (sections == null) {
                  throw e_2.m("sections", "sections", reader);
               }
         }
      }

      reader.j();
      // An object without a sections key also fails. There is no default.
      if (sections == null) {
         throw e_2.g("sections", "sections", reader);
      } else {
         return new EdenFeedResponse(sections);
      }
   }

   @Override
   public final void c(x_2 writer, Object value) {
      EdenFeedResponse response = (EdenFeedResponse)value;
      c1_2.r(writer, "writer");
      if (response == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.g();
         writer.j("sections");
         this.sectionsAdapter.c(writer, response.getSections());
         writer.h();
      }
   }

   @Override
   public final String toString() {
      // The capacity 38 matches the literal: 21 + 16 + 1.
      StringBuilder builder = new StringBuilder(38);
      builder.append("GeneratedJsonAdapter(EdenFeedResponse)");
      String result = builder.toString();
      c1_2.p(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
