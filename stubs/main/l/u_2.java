// Stand-in for the image loader's Image l.u_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): an image over a drawable.
package l;

import android.graphics.drawable.Drawable;

public final class u_2 {
    public final Drawable drawable;

    private u_2(Drawable drawable) {
        this.drawable = drawable;
    }

    public static u_2 c(Drawable drawable) {
        return new u_2(drawable);
    }
}
