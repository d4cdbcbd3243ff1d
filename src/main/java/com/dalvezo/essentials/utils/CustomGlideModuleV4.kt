package com.dalvezo.essentials.utils

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.e_2
import com.bumptech.glide.load.DecodeFormat
import d7.a_2
import f7.g_2
import w6.l_2

public class CustomGlideModuleV4 : a_2() {
  override fun a(context: Context, builder: GlideBuilder) {
    // Both option keys are set to PREFER_RGB_565, so decoded bitmaps may use 2 bytes per pixel
    // instead of 4.
    val requestOptions: f7.a_2 = g_2()
      .y(
        l_2.f,
        DecodeFormat.PREFER_RGB_565
      )
      .y(
        a7.g_2.a,
        DecodeFormat.PREFER_RGB_565
      )
    val options: g_2 = requestOptions as g_2
    builder.m = e_2(builder, options)
  }
}
