package image.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import kotlin.coroutines.Continuation;

import l.r_2;
import l.u_2;

import image.fetch.l_2;

public final class BitmapFetcher implements Fetcher {
    public final Bitmap bitmap;
    public final x.m_2 options;

    public BitmapFetcher(Bitmap photo, x.m_2 options) {
        this.bitmap = photo;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        Bitmap photo = this.bitmap;
        Resources resources = this.options.getContext().getResources();
        // The bitmap is wrapped, not copied. Passing Resources makes the drawable use the display
        // density.
        return new l_2(u_2.c(new BitmapDrawable(resources, photo)), false, m.h.MEMORY);
    }

    public static final class BitmapFetcherFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, x.m_2 options, r_2 imageLoader) {
            // Throws ClassCastException if data is not a Bitmap.
            return this.createFetcher((Bitmap) data, options, imageLoader);
        }

        public Fetcher createFetcher(Bitmap bitmap, x.m_2 options, r_2 imageLoader) {
            return new BitmapFetcher(bitmap, options);
        }
    }

}
