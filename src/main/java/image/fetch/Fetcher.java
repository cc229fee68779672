/*
 * Declares a fetcher that produces a result through fetch, and a factory that builds a fetcher
 * from request data, options and an image loader.
 */
package image.fetch;

import coil3.ImageLoader;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);

    public interface Factory {
        Fetcher create(Object data, Options options, ImageLoader imageLoader);
    }
}
