/*
 * The state of a camera provider: the camera runtime it was configured with, its
 * initialize and shutdown futures, the cameras it has looked up, and the use cases it has bound.
 * camera.callback.CallbackAdapter kind 4 resets it when the provider shuts down.
 */
package provider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class CameraProviderHolder {
    public final Object lock = new Object();
    /** A core.CameraRuntime, or null before configure. */
    public Object cameraRuntime;
    public ListenableFuture<?> initializeFuture;
    public ListenableFuture<?> shutdownFuture;
    public final HashMap<Object, Object> cameraCache = new HashMap<>();
    public final HashSet<Object> cameraKeys = new HashSet<>();
    /** Use cases bound to cameras through this provider; unbound on the main thread. */
    public final List<Object> boundUseCases = new ArrayList<>();

    public void configure(Object cameraRuntime, Object context) {
        this.cameraRuntime = cameraRuntime;
    }
}
