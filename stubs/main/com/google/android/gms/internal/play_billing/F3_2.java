// Stand-in for Play Billing's internal F3_2 (library internals under their short name): a payload log event.
package com.google.android.gms.internal.play_billing;

public final class F3_2 {
}
