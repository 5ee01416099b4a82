/*
 * A surface handed to a consumer: closeFuture completes once closeCompleter is told the consumer
 * has closed it (app.dispatch.DispatchAdapter's default kind hands the completer over).
 */
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.dispatch.DispatchAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class SurfaceOutput {
    public CallbackToFutureAdapter.Completer closeCompleter;
    public final ListenableFuture<Object> closeFuture = CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 0));
}
