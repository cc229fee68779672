// Stand-in for Play Billing's internal R2_2 (library internals under their short name): the setup log event; O2_2 builds it.
package com.google.android.gms.internal.play_billing;

public final class R2_2 {
    public int responseCode;
    /** Null when not set. */
    public b3_2 action;

    public static O2_2 H() {
        return new O2_2();
    }
}
