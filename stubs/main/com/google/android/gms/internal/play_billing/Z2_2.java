// Stand-in for Play Billing's internal Z2_2 (library internals under their short name): a custom log event.
package com.google.android.gms.internal.play_billing;

public final class Z2_2 {
}
