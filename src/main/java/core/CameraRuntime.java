/*
 * The camera runtime of a process: its init state, the scheduler it retries init on, its camera
 * repository and rotation provider, and the listeners its providers registered. initState holds
 * the ordinal plus 1 of UNINITIALIZED, INITIALIZING, INITIALIZING_ERROR, INITIALIZED, SHUTDOWN
 * (see common.StateOrdinals). Shutting down (app.dispatch.DispatchAdapter kind 5) closes the
 * settings loader, stops the rotation provider, releases the cameras and quits the scheduler.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.util.concurrent.ListenableFuture;

import executor.CameraExecutors;
import impl.CameraRepository;
import registry.ListenerRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class CameraRuntime {
    /** Loads the runtime's settings until it is closed. */
    public static final class SettingsLoader {
        public volatile boolean closed;

        public void close() {
            this.closed = true;
        }
    }

    public final Object initLock = new Object();
    public final ListenerRegistry registry = new ListenerRegistry();
    public final CameraRepository cameraRepository = new CameraRepository();
    public final SettingsLoader settingsLoader = new SettingsLoader();
    public final Lazy<RotationProvider> lazyRotationProvider;
    public final HandlerThread schedulerThread;
    public final Handler schedulerHandler;
    public final Executor executor = CameraExecutors.directExecutor();
    public int initState = 1;
    public Future<?> pendingInit;
    public ListenableFuture<?> shutdownFuture;

    public CameraRuntime(Context context) {
        this.lazyRotationProvider = LazyKt.lazy(() -> new RotationProvider(context));
        this.schedulerThread = new HandlerThread("CameraX-scheduler");
        this.schedulerThread.start();
        this.schedulerHandler = new Handler(this.schedulerThread.getLooper());
    }

    /**
     * Cancels the future, if any, interrupting it.
     */
    public static void cancel(Future<?> future) {
        if (future != null) {
            future.cancel(true);
        }
    }
}
