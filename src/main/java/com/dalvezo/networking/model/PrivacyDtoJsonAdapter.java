package com.dalvezo.networking.model;

import java.lang.reflect.Constructor;

import oh.q_2;

import pe.c1_2;

import sg.g0_2;
import sg.r_2;
import sg.u_2;
import sg.x_2;

import tg.e_2;

import x2.c_2;

/**
 * Moshi adapter for PrivacyDto. Both flags are optional. If either one is absent, the defaults
 * constructor is used through reflection.
 */
public final class PrivacyDtoJsonAdapter extends r_2 {
   public final c_2 options;
   public final r_2 booleanAdapter;
   /**
    * volatile makes the cached constructor visible across threads. A race between two threads only
    * causes the lookup to run twice.
    */
   public volatile Constructor constructorRef;

   public PrivacyDtoJsonAdapter(g0_2 moshi) {
      super();
      c1_2.r(moshi, "moshi");
      this.options = c_2.q("doNotSell", "doNotShare");
      this.booleanAdapter = moshi.a(Boolean.TYPE, q_2.h, "doNotSell");
   }

   @Override
   public final Object a(u_2 reader) {
      // Every failure, including checked reflection exceptions, passes through rethrow and reaches
      // the caller unwrapped.
      try {
         c1_2.r(reader, "reader");
         // Each set bit in mask0 marks a field that was not read: bit 0 is doNotSell, bit 1 is
         // doNotShare. -1 has every bit set.
         int mask0 = -1;
         // false is only a placeholder until a key is read.
         Boolean doNotSell = false;
         Boolean doNotShare = doNotSell;
         reader.g();

         while(reader.n()) {
            switch(reader.m0(this.options)) {
               case -1:
                  reader.n0();
                  reader.o0();
                  break;
               case 0:
                  doNotSell = (Boolean)this.booleanAdapter.a(reader);
                  if (doNotSell == null) {
                     throw e_2.m("doNotSell", "doNotSell", reader);
                  }
                  // Clearing bit 0 gives -1 & -2 = -2.
                  mask0 &= -2;
                  break;
               case 1:
                  doNotShare = (Boolean)this.booleanAdapter.a(reader);
                  if (doNotShare == null) {
                     throw e_2.m("doNotShare", "doNotShare", reader);
                  }

                  // Clearing bit 1 gives -2 & -3 = -4 when doNotSell was also read, or -3 when
                  // only doNotShare was read.
                  mask0 &= -3;
            }
         }

         reader.j();
         PrivacyDto dto;
         // -4 means both keys were read, so the plain constructor is used and no reflection is
         // needed.
         if (mask0 == -4) {
            boolean sellValue = doNotSell.booleanValue();
            boolean shareValue = doNotShare.booleanValue();
            dto = new PrivacyDto(sellValue, shareValue);
         } else {
            // missing fields fall back to the defaults constructor, looked up once and cached
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               constructor = PrivacyDto.class.getDeclaredConstructor(Boolean.TYPE, Boolean.TYPE, Integer.TYPE, e_2.c);
               this.constructorRef = constructor;
               c1_2.p(constructor, "PrivacyDto::class.java.g…his.constructorRef = it }");
            }
            // Example: when only doNotSell was present, mask0 is -2, so bit 1 tells the
            // constructor to default doNotShare. The final argument is the null marker of type
            // e_2.c.
            Object instance = constructor.newInstance(doNotSell, doNotShare, mask0, null);
            c1_2.p(instance, "localConstructor.newInst…torMarker */ null\n      )");
            dto = (PrivacyDto)instance;
         }

         return dto;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void c(x_2 writer, Object value) {
      PrivacyDto dto = (PrivacyDto)value;
      c1_2.r(writer, "writer");
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.g();
         writer.j("doNotSell");
         // The fields are read directly and written as primitive booleans.
         this.booleanAdapter.c(writer, dto.doNotSell);
         writer.j("doNotShare");
         this.booleanAdapter.c(writer, dto.doNotShare);
         writer.h();
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(32);
      builder.append("GeneratedJsonAdapter(PrivacyDto)");
      String result = builder.toString();
      c1_2.p(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   // rethrows checked reflection exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
