package image.fetch;

import D.E_2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;

import l.r_2;
import l.u_2;

import image.fetch.l_2;

public final class DrawableFetcher implements Fetcher {
    public final Drawable drawable;
    public final x.m_2 options;

    public DrawableFetcher(Drawable drawable, x.m_2 options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        // This flag is passed along with the result, whichever branch runs.
        boolean convertToBitmap = E_2.j(this.drawable);
        Drawable result;
        if (convertToBitmap) {
            // Rasterizes into a new Bitmap sized from options, with INEXACT precision passed in as
            // a boolean.
            Bitmap bitmap = D.g_2.a.a(this.drawable, x.h.g(this.options), this.options.j(), this.options.i(), this.options.h() == y.c.INEXACT);
            Resources resources = this.options.getContext().getResources();
            result = new BitmapDrawable(resources, bitmap);
        } else {
            // The same Drawable instance is returned, so its mutable state is shared with the
            // caller.
            result = this.drawable;
        }
        return new l_2(u_2.c(result), convertToBitmap, m.h.MEMORY);
    }

    public static final class DrawableFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, x.m_2 options, r_2 imageLoader) {
            // Throws ClassCastException if data is not a Drawable.
            return createFetcher((Drawable) data, options, imageLoader);
        }

        public Fetcher createFetcher(Drawable drawable, x.m_2 options, r_2 imageLoader) {
            return new DrawableFetcher(drawable, options);
        }
    }

}
