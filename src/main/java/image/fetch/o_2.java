package image.fetch;

import m.h;
import m.v_2;

/**
 * A fetch that gives encoded data: its source, the mime type when known (else null), and where it
 * came from.
 */
public final class o_2 {
    public final v_2 source;
    public final String mimeType;
    public final h dataSource;

    public o_2(v_2 source, String mimeType, h dataSource) {
        this.source = source;
        this.mimeType = mimeType;
        this.dataSource = dataSource;
    }
}
