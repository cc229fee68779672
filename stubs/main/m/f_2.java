// Stand-in for the image loader's ByteBuffer metadata m.f_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): the buffer that a source reads.
package m;

import java.nio.ByteBuffer;

public final class f_2 {
    public final ByteBuffer buffer;

    public f_2(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
