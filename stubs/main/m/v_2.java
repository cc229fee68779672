// Stand-in for the image loader's ImageSource m.v_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): encoded image data over a BufferedSource, with its file system and metadata.
package m;

import okio.BufferedSource;
import okio.FileSystem;

public final class v_2 {
    public final BufferedSource source;
    public final FileSystem fileSystem;
    /** Where the data comes from (m.a_2, m.f_2), or null. */
    public final Object metadata;

    private v_2(BufferedSource source, FileSystem fileSystem, Object metadata) {
        this.source = source;
        this.fileSystem = fileSystem;
        this.metadata = metadata;
    }

    public static v_2 a(BufferedSource source, FileSystem fileSystem, Object metadata) {
        return new v_2(source, fileSystem, metadata);
    }

    /** a with metadata null where bit 2 of mask is set. */
    public static v_2 c(BufferedSource source, FileSystem fileSystem, Object metadata, int mask, Object marker) {
        return a(source, fileSystem, (mask & 4) != 0 ? null : metadata);
    }
}
