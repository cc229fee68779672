// Stand-in for Play Billing's internal b3_2 (library internals under their short name): the broadcast action that a logged event came from.
package com.google.android.gms.internal.play_billing;

public enum b3_2 {
    BROADCAST_ACTION_UNSPECIFIED,
    PURCHASES_UPDATED_ACTION,
    LOCAL_PURCHASES_UPDATED_ACTION,
    ALTERNATIVE_BILLING_ACTION
}
