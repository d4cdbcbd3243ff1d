package com.bitmovin.player.offline;

import android.database.DatabaseUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TableEscapingStorage extends eb.b_2 {
    public TableEscapingStorage(ga.b_2 databaseProvider, String tableName) {
        super(databaseProvider, tableName);
        Intrinsics.checkNotNullParameter(databaseProvider, "databaseProvider");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        // Replaces the name with a single-quoted SQL literal. The superclass constructor still
        // received it unescaped.
        this.tableName = DatabaseUtils.sqlEscapeString(tableName);
    }
}
