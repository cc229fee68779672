// Stand-in for the image loader's Precision y.c (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): whether the image must have the requested size.
package y;

public enum c {
    EXACT,
    INEXACT
}
