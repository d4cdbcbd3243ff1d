package com.bitmovin.player.http;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class DataSpecUtil {
   public static DataSpec withUri(DataSpec dataSpec, Uri uri) {
      return new DataSpec(uri, dataSpec.c, dataSpec.d, dataSpec.f, dataSpec.g, dataSpec.h, dataSpec.i, dataSpec.j);
   }
}
