package com.bitmovin.player.offline;

import android.database.DatabaseUtils;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.database.DatabaseProvider;

public final class TableEscapingStorage extends com.google.android.exoplayer2.offline.DefaultDownloadIndex {
    public TableEscapingStorage(DatabaseProvider databaseProvider, String tableName) {
        // Characters that are not valid in an SQL identifier become "_", as OfflineDownloaderFactory names
        // its index, since DefaultDownloadIndex puts "ExoPlayerDownloads" + name into its SQL unquoted.
        super(databaseProvider, tableName.replaceAll("\\W", "_"));
        Intrinsics.checkNotNullParameter(databaseProvider, "databaseProvider");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
    }
}
