// Stand-in for Play Billing's internal B_2 (library internals under their short name): string helpers.
package com.google.android.gms.internal.play_billing;

public final class B_2 {
    private B_2() {
    }

    /** The string, or "" for null. */
    public static String b(String value) {
        return value == null ? "" : value;
    }
}
