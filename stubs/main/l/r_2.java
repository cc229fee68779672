// Stand-in for the image loader's ImageLoader l.r_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): the loader that asks a factory for a fetcher.
package l;

public interface r_2 {
}
