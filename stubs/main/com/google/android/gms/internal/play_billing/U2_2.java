// Stand-in for Play Billing's internal U2_2 (library internals under their short name): the purchase request that a logged result answers.
package com.google.android.gms.internal.play_billing;

public final class U2_2 {
}
