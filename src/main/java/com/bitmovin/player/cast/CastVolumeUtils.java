/*
 * Converts a cast session's volume to a whole percentage; for example, 0.456 becomes 45.6, which
 * rounds to 46.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastSession;
import kotlin.math.MathKt;

public final class CastVolumeUtils {

    public static final int getVolumePercent(CastSession castSession) {
        return computeVolumePercent(castSession);
    }

    // 세션 볼륨을 100배 한 뒤 정수로 반올림합니다.
    private static final int computeVolumePercent(CastSession castSession) {
        return MathKt.roundToInt(castSession.getVolume() * 100);
    }
}
