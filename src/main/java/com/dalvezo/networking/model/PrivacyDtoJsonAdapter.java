/*
 * Moshi adapter for a PrivacyDto with two boolean keys, doNotSell and doNotShare, and either key
 * may be absent from the JSON. fromJson clears one bit in a mask for each key it reads. When both
 * keys are present it calls the two-argument constructor directly. Otherwise it passes the mask to
 * the Kotlin defaults constructor, so PrivacyDto's own defaults fill the absent fields. That
 * constructor is looked up through reflection on first use and then kept in constructorRef.
 */
package com.dalvezo.networking.model;

import java.io.IOException;
import java.lang.reflect.Constructor;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import com.squareup.moshi.internal.Util;


public final class PrivacyDtoJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options;
   public final JsonAdapter booleanAdapter;
   /**
    * volatile makes the cached constructor visible across threads; two threads that race may both
    * look it up, but they store the same constructor.
    */
   public volatile Constructor constructorRef;

   public PrivacyDtoJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = JsonReader.Options.of("doNotSell", "doNotShare");
      this.booleanAdapter = moshi.adapter(Boolean.TYPE, Collections.emptySet(), "doNotSell");
   }

   @Override
   public final Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // -1 has every bit set; bit 0 stands for doNotSell and bit 1 for doNotShare, and clearing
         // a bit marks that key as read.
         int mask0 = -1;
         // false is only a placeholder. When a key is missing, its mask bit stays set and the
         // defaults constructor uses PrivacyDto's default instead of this value.
         Boolean doNotSell = false;
         Boolean doNotShare = doNotSell;
         reader.beginObject();

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  doNotSell = (Boolean)this.booleanAdapter.fromJson(reader);
                  if (doNotSell == null) {
                     throw Util.unexpectedNull("doNotSell", "doNotSell", reader);
                  }
                  // -2 has every bit set except bit 0, so this clears the doNotSell bit.
                  mask0 &= -2;
                  break;
               case 1:
                  doNotShare = (Boolean)this.booleanAdapter.fromJson(reader);
                  if (doNotShare == null) {
                     throw Util.unexpectedNull("doNotShare", "doNotShare", reader);
                  }

                  // -3 has every bit set except bit 1, so this clears the doNotShare bit.
                  mask0 &= -3;
            }
         }

         reader.endObject();
         PrivacyDto dto;
         // -4 has both low bits cleared, which means both keys were read; for {"doNotSell":true}
         // the mask stays at -2 and the defaults path is taken.
         if (mask0 == -4) {
            boolean sellValue = doNotSell.booleanValue();
            boolean shareValue = doNotShare.booleanValue();
            dto = new PrivacyDto(sellValue, shareValue);
         } else {
            // missing fields fall back to the defaults constructor, looked up once and cached
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // Kotlin's defaults constructor takes the two booleans, then the int mask, then a
               // marker parameter; the order here must match it.
               constructor = PrivacyDto.class.getDeclaredConstructor(Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "PrivacyDto::class.java.g…his.constructorRef = it }");
            }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // marker argument is passed as null.
            Object instance = constructor.newInstance(doNotSell, doNotShare, mask0, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            dto = (PrivacyDto)instance;
         }

         return dto;
      } catch (Throwable thrown) {
         // Every throwable is propagated unchanged, including JsonDataException from the null
         // checks and checked reflection exceptions, without being wrapped.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      PrivacyDto dto = (PrivacyDto)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (dto == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("doNotSell");
         this.booleanAdapter.toJson(writer, dto.getDoNotSell());
         writer.name("doNotShare");
         this.booleanAdapter.toJson(writer, dto.getDoNotShare());
         writer.endObject();
      }
   }

   @Override
   public final String toString() {
      // A capacity of 32 equals the length of the label appended next.
      StringBuilder builder = new StringBuilder(32);
      builder.append("GeneratedJsonAdapter(PrivacyDto)");
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   // rethrows checked reflection exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable propagates as it is; the
      // RuntimeException return type only lets the caller write throw rethrow(...).
      throw (T) thrown;
   }
}
