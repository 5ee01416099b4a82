/*
 * A camera of the device, as the camera layer hands it to the runtime.
 */
package impl;

import camerabase.CameraInfoBase;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraInternal {
    CameraInfoBase getCameraInfo();

    /**
     * Releases the camera; the future completes once it is released.
     */
    ListenableFuture<Void> release();
}
