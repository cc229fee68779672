// Stand-in for Kotlin's range functions j7.h (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): coerceAtMost, handed on to kotlin-stdlib.
package j7;

import kotlin.ranges.RangesKt;

public final class h {
    private h() {
    }

    public static int h(int value, int maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }
}
