// Stand-in for Kotlin's Continuation S6.f_2 (the image loader's and Kotlin's runtime types under the short names that
// image.fetch imports): what a suspending fetch resumes.
package S6;

import kotlin.coroutines.Continuation;

public interface f_2<T> extends Continuation<T> {
}
