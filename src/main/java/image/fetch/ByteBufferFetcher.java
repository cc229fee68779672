package image.fetch;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import l.r_2;

import m.v_2;

import image.fetch.o_2;

import okio.Okio;

public final class ByteBufferFetcher implements Fetcher {
    public final ByteBuffer buffer;
    public final x.m_2 options;

    public ByteBufferFetcher(ByteBuffer byteBuffer, x.m_2 options) {
        this.buffer = byteBuffer;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        // Reads go through a slice, so the caller's position and limit are left unchanged, though
        // the contents are shared.
        return new o_2(v_2.a(Okio.buffer(ByteBufferSource.toSource(this.buffer)), this.options.f(), new m.f_2(this.buffer)), null, m.h.MEMORY);
    }

    public static final class ByteBufferFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, x.m_2 options, r_2 imageLoader) {
            return this.createFetcher((ByteBuffer) data, options, imageLoader);
        }

        public Fetcher createFetcher(ByteBuffer byteBuffer, x.m_2 options, r_2 imageLoader) {
            return new ByteBufferFetcher(byteBuffer, options);
        }
    }

}
