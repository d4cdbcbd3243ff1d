package com.bitmovin.player.json2;

import json.p_2;
import json.s_2;
import json.t_2;
import kotlin.jvm.internal.Intrinsics;

public final class RequiredFields {

    public static final p_2 getRequiredField(s_2 obj, String fieldName) {
        return requireField(obj, fieldName);
    }

    /**
     * Throws t_2 naming the missing field when obj has no entry for it, so this never returns
     * null.
     */
    private static final p_2 requireField(s_2 obj, String fieldName) {
        p_2 field = obj.u(fieldName);
        if (field == null)
            throw new t_2(Intrinsics.stringPlus("Could not find required field ", fieldName));
        return field;
    }
}
