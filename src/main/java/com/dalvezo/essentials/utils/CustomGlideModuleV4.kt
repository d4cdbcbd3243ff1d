/*
 * Sets Glide's default request options at startup so bitmaps from the downsampler and GIF frames
 * are decoded preferring RGB_565, which stores two bytes per pixel instead of four.
 */
package com.dalvezo.essentials.utils

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

public class CustomGlideModuleV4 : AppGlideModule() {
  override fun applyOptions(context: Context, builder: GlideBuilder) {
    val requestOptions: RequestOptions = RequestOptions()
      .set(
        Downsampler.DECODE_FORMAT,
        DecodeFormat.PREFER_RGB_565
      )
      .set(
        GifOptions.DECODE_FORMAT,
        DecodeFormat.PREFER_RGB_565
      )
    // Requests built through Glide start from these defaults, and a request can still override
    // them with its own options.
    builder.setDefaultRequestOptions(requestOptions)
  }
}
