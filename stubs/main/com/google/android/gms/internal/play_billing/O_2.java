// Stand-in for Play Billing's internal O_2 (library internals under their short name): an immutable map.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class O_2 {
    private O_2() {
    }

    /** The map of the given keys and values, which alternate: key, value, key, value. */
    public static Map<Object, Object> c(Object... keysAndValues) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
