/*
 * Produces a fetch result from a Drawable that is already in memory. Vector drawables are
 * rasterized into a Bitmap using the request's bitmap config, size, scale and precision, then
 * wrapped in a BitmapDrawable tied to the context's resources; any other drawable is passed
 * through unchanged. The result's isSampled flag records which of these two paths was taken.
 */
package image.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil3.ImageLoader;
import coil3.Image_androidKt;
import coil3.decode.DataSource;
import coil3.fetch.ImageFetchResult;
import coil3.request.ImageRequests_androidKt;
import coil3.request.Options;
import coil3.size.Precision;
import coil3.util.DrawableUtils;
import coil3.util.Utils_androidKt;

import kotlin.coroutines.Continuation;

public final class DrawableFetcher implements Fetcher {
    public final Drawable drawable;
    public final Options options;

    public DrawableFetcher(Drawable drawable, Options options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        // Only vector drawables are converted, because they have no fixed pixels of their own.
        boolean convertToBitmap = Utils_androidKt.isVector(this.drawable);
        Drawable result;
        if (convertToBitmap) {
            // The final argument is true only when the request's precision is INEXACT.
            Bitmap bitmap = DrawableUtils.INSTANCE.convertToBitmap(this.drawable, ImageRequests_androidKt.getBitmapConfig(this.options), this.options.getSize(), this.options.getScale(), this.options.getPrecision() == Precision.INEXACT);
            Resources resources = this.options.getContext().getResources();
            result = new BitmapDrawable(resources, bitmap);
        } else {
            // Non-vector drawables are returned as the same instance, without any copy.
            result = this.drawable;
        }
        // isSampled mirrors convertToBitmap, so only a rasterized vector is reported as sized to
        // the request.
        return new ImageFetchResult(Image_androidKt.asImage(result), convertToBitmap, DataSource.MEMORY);
    }

    public static final class DrawableFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, Options options, ImageLoader imageLoader) {
            return createFetcher((Drawable) data, options, imageLoader);
        }

        public Fetcher createFetcher(Drawable drawable, Options options, ImageLoader imageLoader) {
            return new DrawableFetcher(drawable, options);
        }
    }

}
