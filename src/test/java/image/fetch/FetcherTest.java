/*
 * Runs each image fetcher factory through create and fetch with one shared request for a 64x48
 * target, then checks what comes back. Asset URIs give a disk source carrying the asset path.
 * In-memory bitmaps, byte arrays and byte buffers give memory results. Drawables are either
 * rasterised or passed on unchanged.
 */
package image.fetch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;

import coil3.BitmapImage;
import coil3.DrawableImage;
import coil3.Extras;
import coil3.UriKt;
import coil3.decode.AssetMetadata;
import coil3.decode.ByteBufferMetadata;
import coil3.decode.DataSource;
import coil3.fetch.ImageFetchResult;
import coil3.fetch.SourceFetchResult;
import coil3.request.CachePolicy;
import coil3.request.Options;
import coil3.size.Precision;
import coil3.size.Scale;
import coil3.size.SizeKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

import okio.FileSystem;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    /**
     * The 64x48 size with FIT scale is what the vector test sizes against. All three cache
     * policies are enabled and the extras are empty.
     */
    private final Options options = new Options(RuntimeEnvironment.getApplication(), SizeKt.Size(64, 48), Scale.FIT,
            Precision.INEXACT, null, FileSystem.SYSTEM, CachePolicy.ENABLED, CachePolicy.ENABLED, CachePolicy.ENABLED,
            Extras.EMPTY);

    private Object fetch(Fetcher.Factory factory, Object data) {
        // No image loader is given, and fetch is called directly with null. A factory that
        // declines returns null from create, so the declining cases call create themselves instead
        // of using this helper.
        return factory.create(data, options, null).fetch(null);
    }

    @Test
    public void assetUriGivesTheAssetsBytes() throws Exception {
        SourceFetchResult result = (SourceFetchResult) fetch(new AssetFetcher.AssetFactory(), UriKt.toUri("file:///android_asset/a/b.png"));
        assertEquals("image/png", result.getMimeType());
        assertEquals(DataSource.DISK, result.getDataSource());
        // The part after the android_asset prefix becomes the asset's path, and the .png ending
        // matches the image/png type above.
        assertEquals("a/b.png", ((AssetMetadata) result.getSource().getMetadata()).getFilePath());
        // ISO-8859-1 maps each byte to one char, so the first four bytes compare as a four-char
        // string.
        assertEquals("\u0089PNG", result.getSource().source().readString(4, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void otherUrisAreDeclined() {
        AssetFetcher.AssetFactory factory = new AssetFetcher.AssetFactory();
        assertNull(factory.create(UriKt.toUri("file:///sdcard/a/b.png"), options, null));
        // Only the file scheme counts: this URI has android_asset in its path but an https scheme,
        // so it is declined.
        assertNull(factory.create(UriKt.toUri("https://example.com/android_asset/b.png"), options, null));
    }

    @Test
    public void bitmapIsWrappedFromMemory() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ImageFetchResult result = (ImageFetchResult) fetch(new BitmapFetcher.BitmapFetcherFactory(), bitmap);
        // The same Bitmap object is wrapped, not copied, and it counts as unsampled.
        assertSame(bitmap, ((BitmapImage) result.getImage()).getBitmap());
        assertFalse(result.isSampled());
        assertEquals(DataSource.MEMORY, result.getDataSource());
    }

    @Test
    public void bytesAreReadFromMemory() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        SourceFetchResult result = (SourceFetchResult) fetch(new ByteArrayFetcher.ByteArrayFactory(), bytes);
        assertArrayEquals(bytes, result.getSource().source().readByteArray());
        assertNull(result.getMimeType());
        // Raw bytes carry neither a MIME type nor metadata.
        assertNull(result.getSource().getMetadata());
        assertEquals(DataSource.MEMORY, result.getDataSource());
    }

    @Test
    public void byteBufferIsReadFromItsPositionAndLeftAsItWas() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        buffer.position(2).limit(8);
        SourceFetchResult result = (SourceFetchResult) fetch(new ByteBufferFetcher.ByteBufferFactory(), buffer);
        // Worked example: position 2 and limit 8 over ten bytes give the six bytes 2 through 7.
        assertArrayEquals(new byte[] {2, 3, 4, 5, 6, 7}, result.getSource().source().readByteArray());
        assertEquals(2, buffer.position());
        // The fetch leaves the caller's position and limit untouched, and the metadata holds that
        // same buffer object.
        assertEquals(8, buffer.limit());
        assertSame(buffer, ((ByteBufferMetadata) result.getSource().getMetadata()).getByteBuffer());
        assertEquals(DataSource.MEMORY, result.getDataSource());
    }

    @Test
    public void vectorIsRasterisedAndOtherDrawablesPassThrough() {
        ImageFetchResult vector = (ImageFetchResult) fetch(new DrawableFetcher.DrawableFactory(), new VectorDrawable());
        Bitmap bitmap = ((BitmapImage) vector.getImage()).getBitmap();
        // The rasterised vector is flagged as sampled, unlike the wrapped Bitmap and the
        // passed-through ColorDrawable.
        assertTrue(vector.isSampled());
        // With no size of its own the vector counts as square, so it fits the 64x48 request at 48x48.
        assertEquals(48, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());

        ColorDrawable color = new ColorDrawable(Color.RED);
        ImageFetchResult passed = (ImageFetchResult) fetch(new DrawableFetcher.DrawableFactory(), color);
        // A drawable that is not a vector goes through as the same object, unsampled and marked as
        // coming from memory.
        assertSame(color, ((DrawableImage) passed.getImage()).getDrawable());
        assertFalse(passed.isSampled());
        assertEquals(DataSource.MEMORY, passed.getDataSource());
    }
}
