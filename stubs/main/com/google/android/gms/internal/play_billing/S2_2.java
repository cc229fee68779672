// Stand-in for Play Billing's internal S2_2 (library internals under their short name): the builder of a W2_2, keeping what is set.
package com.google.android.gms.internal.play_billing;

public final class S2_2 {
    final W2_2 message = new W2_2();

    public S2_2 q(int responseCode) {
        message.responseCode = responseCode;
        return this;
    }

    public S2_2 n(String debugMessage) {
        message.debugMessage = debugMessage;
        return this;
    }

    public S2_2 o(int subResponseCode) {
        message.subResponseCode = subResponseCode;
        return this;
    }

    public S2_2 p(U2_2 request) {
        message.request = request;
        return this;
    }

    public S2_2 m(String purchaseToken) {
        message.purchaseToken = purchaseToken;
        return this;
    }
}
