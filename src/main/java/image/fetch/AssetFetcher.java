package image.fetch;

import D.t_2;

import l.C_2;
import l.D_2;
import l.r_2;

import m.v_2;

import image.fetch.o_2;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import okio.Okio;

public final class AssetFetcher implements Fetcher {
    public final C_2 uri;
    public final x.m_2 options;

    public AssetFetcher(C_2 uri, x.m_2 options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        try {
            String path = CollectionsKt.joinToString(CollectionsKt.drop(D_2.f(this.uri), 1), "/", "", "", -1, "...", null);
            return new o_2(v_2.a(Okio.buffer(Okio.source(this.options.getContext().getAssets().open(path))), this.options.f(), new m.a_2(path)), t_2.a.b(path), m.h.DISK);
        } catch (Throwable e) {
            // Checked exceptions such as the IOException from AssetManager.open propagate
            // unwrapped.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The return
        // type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    public static final class AssetFactory implements Factory {
        @Override
        public Fetcher create(Object data, x.m_2 options, r_2 imageLoader) {
            // Throws ClassCastException if data is not a C_2.
            return this.createFetcher((C_2) data, options, imageLoader);
        }

        public Fetcher createFetcher(C_2 uri, x.m_2 options, r_2 imageLoader) {
            // Null means this factory declines the uri.
            return !D.E_2.h(uri) ? null : new AssetFetcher(uri, options);
        }
    }

}
