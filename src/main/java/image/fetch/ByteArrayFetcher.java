package image.fetch;

import kotlin.coroutines.Continuation;

import l.r_2;

import m.v_2;

import image.fetch.o_2;

import okio.Buffer;

public final class ByteArrayFetcher implements Fetcher {
    public final byte[] bytes;
    public final x.m_2 options;

    public ByteArrayFetcher(byte[] photo, x.m_2 options) {
        this.bytes = photo;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        Buffer buffer = new Buffer();
        // Okio copies the array into the buffer, so later writes to bytes do not change what is
        // decoded.
        buffer.write(this.bytes);
        return new o_2(v_2.c(buffer, this.options.f(), null, 4, null), null, m.h.MEMORY);
    }

    public static final class ByteArrayFactory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, x.m_2 options, r_2 imageLoader) {
            return this.createFetcher((byte[]) data, options, imageLoader);
        }

        public Fetcher createFetcher(byte[] bytes, x.m_2 options, r_2 imageLoader) {
            return new ByteArrayFetcher(bytes, options);
        }
    }

}
