// Stand-in for the image loader's Options x.m_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): what a request asks of a fetch.
package x;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import okio.FileSystem;

import y.Scale;
import y.c;

public final class m_2 {
    private final Context context;
    private final Size size;
    private final Scale scale;
    private final c precision;
    final Bitmap.Config bitmapConfig;

    public m_2(Context context, Size size, Scale scale, c precision, Bitmap.Config bitmapConfig) {
        this.context = context;
        this.size = size;
        this.scale = scale;
        this.precision = precision;
        this.bitmapConfig = bitmapConfig;
    }

    public Context getContext() {
        return context;
    }

    public FileSystem f() {
        return FileSystem.SYSTEM;
    }

    public Size j() {
        return size;
    }

    public Scale i() {
        return scale;
    }

    public c h() {
        return precision;
    }
}
