// Stand-in for Play Billing's internal M2_2 (library internals under their short name): the purchase log event; K2_2 builds it.
package com.google.android.gms.internal.play_billing;

public final class M2_2 {
    public W2_2 result;
    public int responseCode;
    /** Null when not set. */
    public b3_2 action;

    public static K2_2 J() {
        return new K2_2();
    }
}
