// Stand-in for the image loader's asset metadata m.a_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): the asset's path.
package m;

public final class a_2 {
    public final String filePath;

    public a_2(String filePath) {
        this.filePath = filePath;
    }
}
