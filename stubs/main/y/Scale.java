// Stand-in for the image loader's Scale (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): fit the requested size, or fill it.
package y;

public enum Scale {
    FILL,
    FIT
}
