// Stand-in for Kotlin's collection functions O6.E_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): drop and joinToString, handed on to kotlin-stdlib.
package O6;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class E_2 {
    private E_2() {
    }

    public static <T> List<T> f0(Iterable<T> iterable, int count) {
        return CollectionsKt.drop(iterable, count);
    }

    /** joinToString with Kotlin's defaults where a bit of mask is set: bit 0 separator, 1 prefix, 2 postfix, 3 limit, 4 truncated, 5 transform. */
    public static String v0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
                            CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
