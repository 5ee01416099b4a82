/*
 * Futures that are done from the start.
 */
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CompletedFuture {
    /** Done with the value null. */
    public static final ListenableFuture<Void> EMPTY = Futures.immediateFuture(null);

    private CompletedFuture() {
    }
}
