package com.bitmovin.player.core2;

public final class ScopeFactory {
    private static final ff.e0_2 buildScope(ff.z_2 coroutineDispatcher, String name) {
        ne.f_2 context = coroutineDispatcher.plus(wd.a_2.a(null, 1));
        // The name element is added only when name is non-null. A null name gives an unnamed scope
        // on the same dispatcher.
        ne.f_2 scopeContext = name == null ? context : context.plus(new ff.d0_2(name));
        return te.a_2.a(scopeContext);
    }

    public static final ff.e0_2 createScope(ff.z_2 coroutineDispatcher, String name) {
        return buildScope(coroutineDispatcher, name);
    }
}
