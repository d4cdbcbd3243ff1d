/*
 * Converts an int uid into the data type that DataTypeOverridingDataSourceFactory substitutes;
 * BitmovinHlsMediaPeriod calls toDataType once for each sample stream wrapper it builds.
 */
package com.bitmovin.player.hls;

public final class HlsDataTypeKt {
    public static final int toDataType(int $this$toDataType) {
        return mapDataType($this$toDataType);
    }

    // Maps track types 0, 1 and 3 to the custom data types 10001, 10002 and 10003
    private static final int mapDataType(int $this$mapDataType) {
        // Any other input, such as 2 or -1, yields 1, which makes the overriding factory a
        // pass-through.
        int i = 10001;
        if ($this$mapDataType != 0) {
            i = 1;
            if ($this$mapDataType != 1) {
                if ($this$mapDataType != 3) {
                    i = 1;
                } else {
                    i = 10003;
                }
            } else {
                i = 10002;
            }
        }
        return i;
    }
}
