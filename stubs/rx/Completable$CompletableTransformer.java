// Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer, which rxlifecycle 0.6.1's
// LifecycleTransformer.forCompletable() names in its signature. RxJava 1.3 renamed it
// Completable.Transformer, so bindToLifecycle() could not load without it. Nothing here calls
// forCompletable(). Compiled as a top-level class under the nested class's binary name.
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
