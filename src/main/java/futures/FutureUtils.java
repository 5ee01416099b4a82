/*
 * Future helpers, done by Guava's Futures.
 */
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * Tells callback the future's result on executor once it is done.
     */
    public static <T> void addCallback(ListenableFuture<T> future, ResultCallback<? super T> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    /**
     * A future with the same result whose cancellation leaves the source running.
     */
    public static <T> ListenableFuture<T> nonCancellable(ListenableFuture<T> future) {
        return Futures.nonCancellationPropagating(future);
    }
}
