package com.bitmovin.player.thumbnail

import android.net.Uri
import com.google.android.exoplayer2.util.UriUtil

/** The uri up to and including its last "/": "https://host/a/main.m3u8" gives "https://host/a/". */
internal fun Uri.getDirectory(): Uri = Uri.parse(toString().substringBeforeLast('/') + '/')

/** A relative uri resolved against base; an absolute one stays as it is. */
internal fun Uri.toAbsolute(base: Uri): Uri = UriUtil.resolveToUri(base.toString(), toString())
