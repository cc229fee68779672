/*
 * Serves an in-memory byte array as an undecoded image source. fetch copies the array into an Okio
 * Buffer, and decoding is left to whatever consumes the SourceFetchResult.
 */
package image.fetch;

import coil3.ImageLoader;
import coil3.decode.DataSource;
import coil3.decode.ImageSourceKt;
import coil3.fetch.SourceFetchResult;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

import okio.Buffer;

public final class ByteArrayFetcher implements Fetcher {
    public final byte[] bytes;
    public final Options options;

    public ByteArrayFetcher(byte[] bytes, Options options) {
        this.bytes = bytes;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        Buffer buffer = new Buffer();
        // Buffer.write copies the bytes, so later changes to the array do not reach the source.
        buffer.write(this.bytes);
        // Neither metadata nor a MIME type is supplied, so the format has to be found from the
        // bytes themselves.
        return new SourceFetchResult(ImageSourceKt.ImageSource(buffer, this.options.getFileSystem(), null), null, DataSource.MEMORY);
    }

    public static final class ByteArrayFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, Options options, ImageLoader imageLoader) {
            return this.createFetcher((byte[]) data, options, imageLoader);
        }

        public Fetcher createFetcher(byte[] bytes, Options options, ImageLoader imageLoader) {
            return new ByteArrayFetcher(bytes, options);
        }
    }

}
