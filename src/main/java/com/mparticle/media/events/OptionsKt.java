/*
 * Creates an Options, lets the caller's builder function configure it in place, then returns it.
 */
package com.mparticle.media.events;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public final class OptionsKt {
    public static final Options Options(Function1<? super Options, Unit> builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Options o = new Options();
        builder.invoke(o);
        return o;
    }
}
