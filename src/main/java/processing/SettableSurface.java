/*
 * A surface that is provided later: future completes with the Surface once completer is given it
 * (app.dispatch.DispatchAdapter kind 20 hands the completer over).
 */
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.dispatch.DispatchAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableSurface {
    public CallbackToFutureAdapter.Completer completer;
    public final ListenableFuture<Object> future = CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 20));
}
