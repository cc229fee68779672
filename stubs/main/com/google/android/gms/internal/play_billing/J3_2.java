// Stand-in for Play Billing's internal J3_2 (library internals under their short name): a miscellaneous log event.
package com.google.android.gms.internal.play_billing;

public final class J3_2 {
}
