// Stand-in for the image loader's drawable utilities D.g_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): draws a drawable into a new bitmap.
package D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Size;

import y.Scale;

public final class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }

    /**
     * A new bitmap of the config with the drawable drawn into it: at the size when the drawable has
     * no size of its own, else at its aspect ratio scaled to fit (FIT) or fill (FILL) the size, and no
     * larger than its own size where an inexact size is allowed.
     */
    public Bitmap a(Drawable drawable, Bitmap.Config config, Size size, Scale scale, boolean allowInexactSize) {
        int width = size.getWidth();
        int height = size.getHeight();
        int ownWidth = drawable.getIntrinsicWidth();
        int ownHeight = drawable.getIntrinsicHeight();
        if (ownWidth > 0 && ownHeight > 0) {
            double toWidth = (double) width / ownWidth;
            double toHeight = (double) height / ownHeight;
            double multiplier = scale == Scale.FILL ? Math.max(toWidth, toHeight) : Math.min(toWidth, toHeight);
            if (allowInexactSize) {
                multiplier = Math.min(multiplier, 1.0);
            }
            width = (int) Math.round(ownWidth * multiplier);
            height = (int) Math.round(ownHeight * multiplier);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
