/*
 * Turns a deficiency code plus optional replacement strings into a user-facing message. The code's
 * integer value is looked up in the error table or the warning table, depending on whether the
 * code is an ErrorCode or a WarningCode, to get an Android string resource id. That resource is
 * loaded through the caller's Context, and its numbered "{{n}}" placeholders are filled from the
 * replacements. Codes with no table entry give an empty string instead of an exception. The two
 * tables are built once when the class loads and are shared through INSTANCE.
 */
package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.deficiency.OfflineWarningCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.deficiency.WarningCode;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

public final class DeficiencyMessageResolver {
    /**
     * Single shared instance; the private constructor keeps it the only one, and the reporter
     * classes call through it.
     */
    public static final DeficiencyMessageResolver INSTANCE = new DeficiencyMessageResolver();
    /**
     * Keys are the getValue() integers of player, source and offline warning codes, and values are
     * R.string ids. Lookup goes only by that integer, so any warning code not listed here resolves
     * to an empty message.
     */
    private static final Map<Integer, Integer> warningMessageIds = MapsKt.mapOf(new Pair<>(PlayerWarningCode.General.getValue(), Integer.valueOf(R.string.player_general_warning)), new Pair<>(SourceWarningCode.UnsupportedCodecOrFormat.getValue(), Integer.valueOf(R.string.unsupported_codec_or_format)), new Pair<>(SourceWarningCode.ThumbnailLoadingFailed.getValue(), Integer.valueOf(R.string.thumbnail_loading_failed)), new Pair<>(SourceWarningCode.ThumbnailParsingFailed.getValue(), Integer.valueOf(R.string.thumbnail_parsing_failed)), new Pair<>(SourceWarningCode.SubtitleLoadingFailed.getValue(), Integer.valueOf(R.string.subtitle_loading_failed)), new Pair<>(SourceWarningCode.SubtitleParsingFailed.getValue(), Integer.valueOf(R.string.subtitle_parsing_failed)), new Pair<>(SourceWarningCode.MetadataParsingFailed.getValue(), Integer.valueOf(R.string.metadata_parsing_failed)), new Pair<>(SourceWarningCode.DrmSecurityLevelEnforcementFailed.getValue(), Integer.valueOf(R.string.drm_security_level_enforcement_failed)), new Pair<>(OfflineWarningCode.General.getValue(), Integer.valueOf(R.string.offline_general_warning)));
    /**
     * Error codes have their own table, so an error code and a warning code with the same integer
     * value can map to different strings. getMessage picks the table by the code's type.
     */
    private static final Map<Integer, Integer> errorMessageIds = MapsKt.mapOf(new Pair<>(PlayerErrorCode.General.getValue(), Integer.valueOf(R.string.player_general_error)), new Pair<>(PlayerErrorCode.LicenseKeyNotFound.getValue(), Integer.valueOf(R.string.license_key_not_found)), new Pair<>(PlayerErrorCode.LicenseAuthenticationFailed.getValue(), Integer.valueOf(R.string.license_authentication_failed)), new Pair<>(SourceErrorCode.General.getValue(), Integer.valueOf(R.string.source_general_error)), new Pair<>(SourceErrorCode.DrmGeneral.getValue(), Integer.valueOf(R.string.drm_general)), new Pair<>(SourceErrorCode.DrmUnsupported.getValue(), Integer.valueOf(R.string.drm_unsupported)), new Pair<>(SourceErrorCode.DrmRequestFailed.getValue(), Integer.valueOf(R.string.drm_request_failed)), new Pair<>(SourceErrorCode.DrmKeyExpired.getValue(), Integer.valueOf(R.string.drm_key_expired)), new Pair<>(OfflineErrorCode.General.getValue(), Integer.valueOf(R.string.offline_general_error)), new Pair<>(OfflineErrorCode.DownloadFailed.getValue(), Integer.valueOf(R.string.offline_download_failed)), new Pair<>(OfflineErrorCode.InsufficientStorage.getValue(), Integer.valueOf(R.string.offline_insufficient_storage)), new Pair<>(OfflineErrorCode.FileAccessDenied.getValue(), Integer.valueOf(R.string.file_access_denied)), new Pair<>(OfflineErrorCode.FolderLocked.getValue(), Integer.valueOf(R.string.folder_locked)), new Pair<>(OfflineErrorCode.DeadLock.getValue(), Integer.valueOf(R.string.dead_lock)), new Pair<>(OfflineErrorCode.NoOptionsAvailable.getValue(), Integer.valueOf(R.string.no_options_available)));

    private DeficiencyMessageResolver() {
    }

    /**
     * Returns "" when the code is neither an ErrorCode nor a WarningCode, or when its value has no
     * entry. Otherwise it returns the formatted resource string, with the replacements matched to
     * placeholders by position.
     */
    public final String getMessage(Context context, DeficiencyCode deficiencyCode, String... replacements) {
        Integer resId;
        if (deficiencyCode instanceof ErrorCode) {
            resId = errorMessageIds.get(deficiencyCode.getValue());
        } else if (deficiencyCode instanceof WarningCode) {
            resId = warningMessageIds.get(deficiencyCode.getValue());
        } else {
            resId = null;
        }

        // A null here covers both a missing table entry and a code of some other type.
        if (resId == null) {
            return "";
        } else {
            return INSTANCE.formatMessage(context, resId.intValue(), ArraysKt.asList(replacements));
        }
    }

    // Replaces each "{{n}}" placeholder in the resource string with the n-th replacement.
    private final String formatMessage(Context context, int resourceId, List<String> replacements) {
        // The resource id comes from one of the tables above, so the Context's resources must
        // define every id listed there.
        String format = context.getString(resourceId);
        Iterator<String> it = replacements.iterator();
        int index = 0;
        while (it.hasNext()) {
            String replacement = it.next();
            int nextIndex = index + 1;
            // The index only turns negative after counting past Integer.MAX_VALUE replacements.
            // That case goes to CollectionsKt.throwIndexOverflow instead of building a negative
            // placeholder.
            if (index >= 0) {
                // Replaces every occurrence, case-sensitively. For example, "Failed {{0}} at
                // {{1}}" with ["a", "b"] becomes "Failed a at b". A placeholder with no matching
                // replacement stays as literal text, and extra replacements are dropped.
                format = StringsKt.replace(format, "{{" + index + "}}", replacement, false);
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return format;
    }
}
