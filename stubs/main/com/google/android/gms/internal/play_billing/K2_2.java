// Stand-in for Play Billing's internal K2_2 (library internals under their short name): the builder of an M2_2, keeping what is set; h() gives the message.
package com.google.android.gms.internal.play_billing;

public final class K2_2 {
    private final M2_2 message = new M2_2();

    public K2_2 n(S2_2 result) {
        message.result = result.message;
        return this;
    }

    public K2_2 q(int responseCode) {
        message.responseCode = responseCode;
        return this;
    }

    public K2_2 m(b3_2 action) {
        message.action = action;
        return this;
    }

    public Object h() {
        return message;
    }
}
