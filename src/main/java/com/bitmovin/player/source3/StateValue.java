/*
 * Read-only value exposed both as its current value and as a StateFlow.
 */
package com.bitmovin.player.source3;

import kotlinx.coroutines.flow.StateFlow;


public interface StateValue<T> {

    StateFlow<T> getFlow();

    T getValue();
}
