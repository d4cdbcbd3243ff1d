package com.bitmovin.player.offline

import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A source kept for offline use: its config, the folder its files go under and its id there
 * (the files sit in rootFolder/contentID).
 */
@Parcelize
data class OfflineContent(
    val sourceConfig: @RawValue SourceConfig,
    val rootFolder: String,
    val contentID: String,
    @get:JvmName("getResourceIdentifierCallback\$player_release")
    val resourceIdentifierCallback: @RawValue ResourceIdentifierCallback? = null,
) : Parcelable
