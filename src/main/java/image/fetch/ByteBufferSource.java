/*
 * Adapts a ByteBuffer to an Okio Source that yields the bytes from the buffer's position up to its
 * limit.
 */
package image.fetch;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.ranges.RangesKt;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public abstract class ByteBufferSource {
    // Source reading a slice of the buffer up to its capacity
    public static final Source toSource(ByteBuffer buffer) {
        return new Source() {
            // The slice starts at the buffer's current position, and its capacity equals the bytes
            // that were remaining there.
            public final ByteBuffer slice = buffer.slice();
            public final int capacity = this.slice.capacity();

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // A position at capacity means every byte has been read, and -1 signals end of
                // stream.
                if (this.slice.position() == this.capacity) {
                    return -1L;
                }
                int oldPos = this.slice.position();
                // The limit caps one read at byteCount bytes: position 10, byteCount 8 and
                // capacity 12 set the limit to 12, so 2 bytes are written and returned.
                this.slice.limit(RangesKt.coerceAtMost((int) (oldPos + byteCount), this.capacity));
                return sink.write(this.slice);
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            // Closing leaves the buffer and its slice untouched.
            @Override
            public void close() {
            }
        };
    }
}
