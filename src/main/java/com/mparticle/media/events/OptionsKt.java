package com.mparticle.media.events;

import pe.Checks;

import yh.OptionsConfigurer;

public final class OptionsKt {
    /**
     * Starts from default Options, lets builder change it, and returns that same instance.
     */
    public static final Options Options(OptionsConfigurer builder) {
        Checks.paramNotNull(builder, "builder");
        Options o = new Options(null, null, 3, null);
        builder.invoke(o);
        return o;
    }
}
