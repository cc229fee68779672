// Stand-in for Play Billing's billing result (library internals under their short name): response
// code c(), debug message a(), sub-response code b().
package com.android.billingclient.api;

public final class a_2 {
    private final int responseCode;
    private final String debugMessage;
    private final int subResponseCode;

    public a_2(int responseCode, String debugMessage, int subResponseCode) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.subResponseCode = subResponseCode;
    }

    public int c() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }

    public int b() {
        return subResponseCode;
    }
}
