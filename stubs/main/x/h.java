// Stand-in for the image loader's option functions x.h (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): the bitmap config of a request.
package x;

import android.graphics.Bitmap;

public final class h {
    private h() {
    }

    public static Bitmap.Config g(m_2 options) {
        return options.bitmapConfig;
    }
}
