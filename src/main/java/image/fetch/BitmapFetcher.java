/*
 * Wraps an already decoded Bitmap as the fetch result, so no decoding step follows; the bitmap is
 * placed in a BitmapDrawable tied to the context's resources so density is taken into account.
 */
package image.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import coil3.ImageLoader;
import coil3.Image_androidKt;
import coil3.decode.DataSource;
import coil3.fetch.ImageFetchResult;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

public final class BitmapFetcher implements Fetcher {
    public final Bitmap bitmap;
    public final Options options;

    public BitmapFetcher(Bitmap bitmap, Options options) {
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        Resources resources = this.options.getContext().getResources();
        // isSampled is false because the bitmap is passed through at its own size, and the source
        // is reported as memory.
        return new ImageFetchResult(Image_androidKt.asImage(new BitmapDrawable(resources, this.bitmap)), false, DataSource.MEMORY);
    }

    public static final class BitmapFetcherFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, Options options, ImageLoader imageLoader) {
            // A data object that is not a Bitmap makes this cast throw ClassCastException.
            return this.createFetcher((Bitmap) data, options, imageLoader);
        }

        public Fetcher createFetcher(Bitmap bitmap, Options options, ImageLoader imageLoader) {
            return new BitmapFetcher(bitmap, options);
        }
    }

}
