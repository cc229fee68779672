package image.fetch;

import kotlin.coroutines.Continuation;

import l.r_2;

/**
 * fetch takes a continuation; a Factory may return null to decline the data.
 */
public interface Fetcher {
    Object fetch(Continuation continuation);

    public interface Factory {
        Fetcher create(Object data, x.m_2 options, r_2 imageLoader);
    }
}
