/*
 * The cameras of a runtime by id. Deinit releases them all: releasingCameras holds those still
 * being released, and deinitCompleter completes deinitFuture once the last one is done (see
 * app.dispatch.DispatchAdapter kinds 5 and 8, and CameraRunnable).
 */
package impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camerabase.CameraRegistry;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CameraRepository implements CameraRegistry {
    public final Object lock = new Object();
    public final Map<String, CameraInternal> cameras = new LinkedHashMap<>();
    public final Set<CameraInternal> releasingCameras = new HashSet<>();
    public ListenableFuture<Void> deinitFuture;
    public CallbackToFutureAdapter.Completer<Void> deinitCompleter;

    @Override
    public CameraInternal getCamera(String cameraId) {
        synchronized (this.lock) {
            CameraInternal camera = this.cameras.get(cameraId);
            if (camera == null) {
                throw new IllegalArgumentException("Invalid camera: " + cameraId);
            }
            return camera;
        }
    }
}
