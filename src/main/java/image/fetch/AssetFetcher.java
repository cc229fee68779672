/*
 * Loads an image from the app's bundled assets. The factory builds a fetcher only when isAssetUri
 * holds for the Uri, and fetch turns the Uri's path into an asset path, opens it through the
 * context's AssetManager and wraps the stream as a disk-sourced image source, with a MIME type
 * guessed from that path.
 */
package image.fetch;

import coil3.ImageLoader;
import coil3.Uri;
import coil3.UriKt;
import coil3.decode.AssetMetadata;
import coil3.decode.DataSource;
import coil3.decode.ImageSourceKt;
import coil3.fetch.SourceFetchResult;
import coil3.request.Options;
import coil3.util.MimeTypeMap;
import coil3.util.Utils_androidKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import okio.Okio;

public final class AssetFetcher implements Fetcher {
    public final Uri uri;
    public final Options options;

    public AssetFetcher(Uri uri, Options options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        try {
            // The first path segment is dropped and the rest are joined with "/", so segments [x,
            // "img", "a.png"] give "img/a.png"; a limit of -1 means nothing is truncated.
            String path = CollectionsKt.joinToString(CollectionsKt.drop(UriKt.getPathSegments(this.uri), 1), "/", "", "", -1, "...", null);
            return new SourceFetchResult(ImageSourceKt.ImageSource(Okio.buffer(Okio.source(this.options.getContext().getAssets().open(path))), this.options.getFileSystem(), new AssetMetadata(path)), MimeTypeMap.INSTANCE.getMimeTypeFromUrl(path), DataSource.DISK);
        } catch (Throwable e) {
            // AssetManager.open throws a checked IOException that fetch does not declare; rethrow
            // never returns, so the outer throw only satisfies the compiler.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class AssetFactory implements Factory {
        @Override
        public Fetcher create(Object data, Options options, ImageLoader imageLoader) {
            // Throws ClassCastException if data is not a Uri.
            return this.createFetcher((Uri) data, options, imageLoader);
        }

        public Fetcher createFetcher(Uri uri, Options options, ImageLoader imageLoader) {
            // Callers must handle a null result for any Uri that fails the asset check.
            return !Utils_androidKt.isAssetUri(uri) ? null : new AssetFetcher(uri, options);
        }
    }

}
