/*
 * Camera work run on an executor, with kind choosing it. Kind 0 (repository, camera) is run when
 * a camera of a deinit has been released: it leaves releasingCameras, and the last one completes
 * the repository's deinit. Kind 7 (observable, completer) completes the completer with the
 * observable's value or error.
 */
package impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import observable.DataObservable;

public final class CameraRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public CameraRunnable(CameraRepository repository, CameraInternal camera) {
        this(0, repository, camera);
    }

    public CameraRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                DataObservable observable = (DataObservable) this.target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.data;
                Throwable error = observable.error;
                Object value = observable.value;
                if (error != null) {
                    completer.setException(error);
                } else if (value == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                } else {
                    completer.set(value);
                }
                return;
            }
            default: {
                CameraRepository repository = (CameraRepository) this.target;
                synchronized (repository.lock) {
                    repository.releasingCameras.remove(this.data);
                    if (repository.releasingCameras.isEmpty()) {
                        repository.deinitCompleter.set(null);
                        repository.deinitCompleter = null;
                        repository.deinitFuture = null;
                    }
                }
                return;
            }
        }
    }
}
