package image.fetch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    private final x.m_2 options = new x.m_2(RuntimeEnvironment.getApplication(), new Size(64, 48),
            y.Scale.FIT, y.c.INEXACT, Bitmap.Config.ARGB_8888);

    private Object fetch(Fetcher.Factory factory, Object data) {
        return factory.create(data, options, null).fetch(null);
    }

    @Test
    public void assetUriGivesTheAssetsBytes() throws Exception {
        o_2 result = (o_2) fetch(new AssetFetcher.AssetFactory(), new l.C_2("file:///android_asset/a/b.png"));
        assertEquals("image/png", result.mimeType);
        assertEquals(m.h.DISK, result.dataSource);
        assertEquals("a/b.png", ((m.a_2) result.source.metadata).filePath);
        assertEquals("\u0089PNG", result.source.source.readString(4, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void otherUrisAreDeclined() {
        AssetFetcher.AssetFactory factory = new AssetFetcher.AssetFactory();
        assertNull(factory.create(new l.C_2("file:///sdcard/a/b.png"), options, null));
        assertNull(factory.create(new l.C_2("https://example.com/android_asset/b.png"), options, null));
    }

    @Test
    public void bitmapIsWrappedFromMemory() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        l_2 result = (l_2) fetch(new BitmapFetcher.BitmapFetcherFactory(), bitmap);
        assertSame(bitmap, ((BitmapDrawable) result.image.drawable).getBitmap());
        assertFalse(result.isSampled);
        assertEquals(m.h.MEMORY, result.dataSource);
    }

    @Test
    public void bytesAreReadFromMemory() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        o_2 result = (o_2) fetch(new ByteArrayFetcher.ByteArrayFactory(), bytes);
        assertArrayEquals(bytes, result.source.source.readByteArray());
        assertNull(result.mimeType);
        assertNull(result.source.metadata);
        assertEquals(m.h.MEMORY, result.dataSource);
    }

    @Test
    public void byteBufferIsReadFromItsPositionAndLeftAsItWas() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        buffer.position(2).limit(8);
        o_2 result = (o_2) fetch(new ByteBufferFetcher.ByteBufferFactory(), buffer);
        assertArrayEquals(new byte[] {2, 3, 4, 5, 6, 7}, result.source.source.readByteArray());
        assertEquals(2, buffer.position());
        assertEquals(8, buffer.limit());
        assertSame(buffer, ((m.f_2) result.source.metadata).buffer);
        assertEquals(m.h.MEMORY, result.dataSource);
    }

    @Test
    public void vectorIsRasterisedAndOtherDrawablesPassThrough() {
        l_2 vector = (l_2) fetch(new DrawableFetcher.DrawableFactory(), new VectorDrawable());
        Bitmap bitmap = ((BitmapDrawable) vector.image.drawable).getBitmap();
        assertTrue(vector.isSampled);
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());

        ColorDrawable color = new ColorDrawable(Color.RED);
        l_2 passed = (l_2) fetch(new DrawableFetcher.DrawableFactory(), color);
        assertSame(color, passed.image.drawable);
        assertFalse(passed.isSampled);
        assertEquals(m.h.MEMORY, passed.dataSource);
    }
}
