// Stand-in for the image loader's mime type map D.t_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): the mime type from a file's extension.
package D;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {
    }

    /** Null when the file has no extension or the extension is not known. */
    public String b(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
