package com.bitmovin.player.http;

import android.net.Uri;

public final class DataSpecUtil {
   public static dc.o_2 withUri(dc.o_2 dataSpec, Uri uri) {
      return new dc.o_2(uri, dataSpec.c, dataSpec.d, dataSpec.f, dataSpec.g, dataSpec.h, dataSpec.i, dataSpec.j);
   }
}
