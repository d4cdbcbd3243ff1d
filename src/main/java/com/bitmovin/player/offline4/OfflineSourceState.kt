/*
 * Holds the settings of an offline source, copied from an OfflineSourceConfig by fromConfig, and
 * carries them across a Parcel. writeToParcel and createFromParcel must handle the five fields in
 * the same order: DRM id bytes, cache directory, track state file, the restriction flag, then the
 * resource identifier callback.
 */
package com.bitmovin.player.offline4

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.core2.ParcelableObjectCreator
import java.io.File

internal class OfflineSourceState(
    val drmId: ByteArray?,
    val cacheDirectory: File,
    val trackStateFile: File?,
    val restrictToOffline: Boolean,
    val resourceIdentifierCallback: ResourceIdentifierCallback?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(drmId)
        dest.writeSerializable(cacheDirectory)
        dest.writeSerializable(trackStateFile)
        // compareTo(false) writes 1 for true and 0 for false, and reading treats any non-zero int
        // as true.
        dest.writeInt(restrictToOffline.compareTo(false))
        // The callback is written through ParcelableObjectCreator and read back through the same
        // object's create, so both sides must stay paired.
        with(ParcelableObjectCreator.INSTANCE) { resourceIdentifierCallback.write(dest, flags) }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineSourceState> {
            override fun newArray(size: Int): Array<OfflineSourceState?> {
                return arrayOfNulls<OfflineSourceState?>(size)
            }

            override fun createFromParcel(source: Parcel): OfflineSourceState {
                return OfflineSourceState(
                    source.createByteArray(),
                    source.readSerializable() as File,
                    source.readSerializable() as File?,
                    source.readInt() != 0,
                    ParcelableObjectCreator.INSTANCE.create(source) as ResourceIdentifierCallback?,
                )
            }
        }

        fun fromConfig(config: OfflineSourceConfig) = OfflineSourceState(
            drmId = config.drmId,
            cacheDirectory = config.cacheDirectory,
            trackStateFile = config.trackStateFile,
            restrictToOffline = config.isRestrictToOffline,
            resourceIdentifierCallback = config.resourceIdentifierCallback,
        )
    }
}
