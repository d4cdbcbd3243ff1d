package com.bitmovin.player.offline;

import android.database.DatabaseUtils;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.database.DatabaseProvider;

public final class TableEscapingStorage extends com.google.android.exoplayer2.offline.DefaultDownloadIndex {
    public TableEscapingStorage(DatabaseProvider databaseProvider, String tableName) {
        super(databaseProvider, tableName);
        Intrinsics.checkNotNullParameter(databaseProvider, "databaseProvider");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
    }
}
