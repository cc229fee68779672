// Stand-in for Play Billing's internal T_2 (library internals under their short name): the billing logger.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class T_2 {
    private T_2() {
    }

    public static void m(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
