/*
 * Work that ends an asynchronous step, with kind choosing it. Kind 17 ends a camera runtime's
 * shutdown: the scheduler thread quits and the completer is told the shutdown is done.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import core.CameraRuntime;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public DispatchRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17:
                CameraRuntime runtime = (CameraRuntime) this.target;
                runtime.schedulerThread.quit();
                ((CallbackToFutureAdapter.Completer) this.data).set(null);
                return;
            default:
                return;
        }
    }
}
