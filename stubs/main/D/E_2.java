// Stand-in for the image loader's utilities D.E_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): the asset-uri check and the vector-drawable check.
package D;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.util.List;

import l.C_2;
import l.D_2;

public final class E_2 {
    private E_2() {
    }

    /** True for a uri of the app's assets: file:///android_asset/... */
    public static boolean h(C_2 uri) {
        List<String> segments = D_2.f(uri);
        return "file".equals(uri.getScheme()) && !segments.isEmpty() && "android_asset".equals(segments.get(0));
    }

    public static boolean j(Drawable drawable) {
        return drawable instanceof VectorDrawable;
    }
}
