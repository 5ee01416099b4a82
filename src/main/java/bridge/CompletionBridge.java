/*
 * Completion handler that hands a finished Deferred on to a CallbackToFutureAdapter completer, so
 * the future mirrors it: its value, its cancellation or its failure. Kind 0 is the Deferred bridge.
 */
package bridge;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class CompletionBridge implements Function1<Throwable, Unit> {
    public final CallbackToFutureAdapter.Completer completer;
    public final Job job;

    public CompletionBridge(int kind, CallbackToFutureAdapter.Completer completer, Job job) {
        this.completer = completer;
        this.job = job;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause == null) {
            completer.set(((Deferred) job).getCompleted());
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }
}
