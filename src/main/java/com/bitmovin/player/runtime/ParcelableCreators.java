package com.bitmovin.player.runtime;

import android.os.Parcelable;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.source.SourceConfig;

/**
 * Provides public accessors to the Parcelable.Creator implementations
 * of AdItem and SourceConfig.
 */
public class ParcelableCreators {
    /**
     * Returns the static CREATOR field itself, so every caller gets the same instance.
     */
    public static Parcelable.Creator<AdItem> getAdItemCreator() {
        return AdItem.CREATOR;
    }

    public static Parcelable.Creator<SourceConfig> getSourceConfigCreator() {
        return SourceConfig.CREATOR;
    }
}
