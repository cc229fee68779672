/*
 * Serves a ByteBuffer as an undecoded image source. The buffer is read through ByteBufferSource,
 * and the same buffer is also handed over as ByteBufferMetadata alongside the streamed bytes.
 */
package image.fetch;

import java.nio.ByteBuffer;

import coil3.ImageLoader;
import coil3.decode.ByteBufferMetadata;
import coil3.decode.DataSource;
import coil3.decode.ImageSourceKt;
import coil3.fetch.SourceFetchResult;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

import okio.Okio;

public final class ByteBufferFetcher implements Fetcher {
    public final ByteBuffer buffer;
    public final Options options;

    public ByteBufferFetcher(ByteBuffer byteBuffer, Options options) {
        this.buffer = byteBuffer;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        // ByteBufferSource reads from a slice, so streaming the data does not move this buffer's
        // own position or limit.
        return new SourceFetchResult(ImageSourceKt.ImageSource(Okio.buffer(ByteBufferSource.toSource(this.buffer)), this.options.getFileSystem(), new ByteBufferMetadata(this.buffer)), null, DataSource.MEMORY);
    }

    public static final class ByteBufferFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, Options options, ImageLoader imageLoader) {
            return this.createFetcher((ByteBuffer) data, options, imageLoader);
        }

        public Fetcher createFetcher(ByteBuffer byteBuffer, Options options, ImageLoader imageLoader) {
            return new ByteBufferFetcher(byteBuffer, options);
        }
    }

}
