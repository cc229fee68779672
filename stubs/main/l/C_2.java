// Stand-in for the image loader's Uri l.C_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): a uri, parsed by android.
package l;

import android.net.Uri;

public final class C_2 {
    final Uri uri;

    public C_2(String uri) {
        this.uri = Uri.parse(uri);
    }

    public String getScheme() {
        return uri.getScheme();
    }
}
