/*
 * Maps between player sources and the receiver queue: a source by queue index, a queue item id by
 * source, plus readiness with a callback hook.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source.PlayerSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 소스와 캐스트 큐 아이템 간의 매핑을 제공합니다.
 */
public interface CastController2 {

    PlayerSource getSource(int index);

    Integer getQueueItemId(Source source);

    void whenReady(Function0<Unit> callback);

    boolean isReady();

    void destroy();
}
