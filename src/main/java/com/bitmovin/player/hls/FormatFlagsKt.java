/*
 * Returns a new e_2 with the given flag bits ORed into the value taken from field a, and the other
 * four constructor arguments copied from the original, which is left unmodified.
 */
package com.bitmovin.player.hls;

import qa.e_2;

public final class FormatFlagsKt {
    public static final e_2 addFlags(e_2 $this$addFlags, int flags) {
        return copyWithFlags($this$addFlags, flags);
    }

    private static final e_2 copyWithFlags(e_2 $this$copyWithFlags, int flags) {
        return new e_2(flags | $this$copyWithFlags.a, $this$copyWithFlags.j, $this$copyWithFlags.b, $this$copyWithFlags.c, $this$copyWithFlags.o);
    }
}
