/*
 * Adds update, which replaces the value with a function of the old one.
 */
package com.bitmovin.player.source3;

import kotlin.jvm.functions.Function1;


public interface MutableState<T> extends StateValue<T> {

    void update(Function1<? super T, ? extends T> function);
}
