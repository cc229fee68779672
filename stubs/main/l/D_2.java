// Stand-in for the image loader's uri functions l.D_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): a uri's path segments.
package l;

import java.util.List;

public final class D_2 {
    private D_2() {
    }

    public static List<String> f(C_2 uri) {
        return uri.uri.getPathSegments();
    }
}
