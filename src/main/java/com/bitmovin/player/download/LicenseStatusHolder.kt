package com.bitmovin.player.download

/** Whether the player license was granted for the downloads, as the download service last learned it. */
class LicenseStatusHolder {
    companion object {
        @Volatile
        var isLicensed: Boolean = false
    }
}
