// Stand-in for Play Billing's internal O2_2 (library internals under their short name): the builder of an R2_2, keeping what is set; h() gives the message.
package com.google.android.gms.internal.play_billing;

public final class O2_2 {
    private final R2_2 message = new R2_2();

    public O2_2 p(int responseCode) {
        message.responseCode = responseCode;
        return this;
    }

    public O2_2 m(b3_2 action) {
        message.action = action;
        return this;
    }

    public Object h() {
        return message;
    }
}
