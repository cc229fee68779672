// Stand-in for Play Billing's internal W2_2 (library internals under their short name): the billing result message of a log event; S2_2 builds it.
package com.google.android.gms.internal.play_billing;

public final class W2_2 {
    public int responseCode;
    public String debugMessage;
    /** Null when not set. */
    public Integer subResponseCode;
    public U2_2 request;
    public String purchaseToken;

    public static S2_2 H() {
        return new S2_2();
    }
}
