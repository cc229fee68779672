// Stand-in for the image loader's DataSource m.h (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): where a fetched image came from.
package m;

public enum h {
    MEMORY,
    DISK
}
