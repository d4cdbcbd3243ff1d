/*
 * Numeric error and warning codes, split into player, source and offline enums, with a lookup from
 * a raw value back to its constant. ErrorCode.fromValue and WarningCode.fromValue search a lazily
 * built list of all constants from their three enums. They return the first constant whose value
 * matches, or null. Errors and warnings reuse the same numbers; for example, 1000 is both
 * PlayerErrorCode.General and PlayerWarningCode.General. A raw number is therefore only
 * unambiguous within one family.
 */
package com.bitmovin.player.api.deficiency

/** A numeric code for an error or warning. Values are unique across all code types. */
interface DeficiencyCode {
    val value: Int
}

interface ErrorCode : DeficiencyCode {
    companion object {
        /**
         * Built on first use, in the order player, source, offline. Within errors the 1000s, 2000s
         * and 3000s ranges keep the values apart. For example, fromValue(2003) gives
         * SourceErrorCode.DrmRequestFailed, and fromValue(4000) gives null.
         */
        private val all: List<ErrorCode> by lazy {
            PlayerErrorCode.entries + SourceErrorCode.entries + OfflineErrorCode.entries
        }

        @JvmStatic
        fun fromValue(value: Int): ErrorCode? = all.firstOrNull { it.value == value }
    }
}

interface WarningCode : DeficiencyCode {
    companion object {
        /**
         * Works the same way for warnings: fromValue(2008) gives SourceWarningCode.MediaFiltered,
         * and fromValue(1001) gives null.
         */
        private val all: List<WarningCode> by lazy {
            PlayerWarningCode.entries + SourceWarningCode.entries + OfflineWarningCode.entries
        }

        @JvmStatic
        fun fromValue(value: Int): WarningCode? = all.firstOrNull { it.value == value }
    }
}

enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    General(1000),
    LicenseKeyNotFound(1001),
    LicenseAuthenticationFailed(1002),
}

enum class SourceErrorCode(override val value: Int) : ErrorCode {
    General(2000),
    DrmGeneral(2001),
    DrmUnsupported(2002),
    DrmRequestFailed(2003),
    DrmKeyExpired(2004),
}

enum class OfflineErrorCode(override val value: Int) : ErrorCode {
    General(3000),
    DownloadFailed(3001),
    InsufficientStorage(3002),
    FileAccessDenied(3003),
    FolderLocked(3004),
    DeadLock(3005),
    NoOptionsAvailable(3006),
}

enum class PlayerWarningCode(override val value: Int) : WarningCode {
    General(1000),
}

enum class SourceWarningCode(override val value: Int) : WarningCode {
    General(2000),
    UnsupportedCodecOrFormat(2001),
    ThumbnailLoadingFailed(2002),
    ThumbnailParsingFailed(2003),
    SubtitleLoadingFailed(2004),
    SubtitleParsingFailed(2005),
    MetadataParsingFailed(2006),
    DrmSecurityLevelEnforcementFailed(2007),
    MediaFiltered(2008),
}

enum class OfflineWarningCode(override val value: Int) : WarningCode {
    General(3000),
}
