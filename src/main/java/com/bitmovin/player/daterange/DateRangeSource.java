/*
 * Marker type for date range sources, which must be disposable.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.source.Disposable;

public interface DateRangeSource extends Disposable {}
