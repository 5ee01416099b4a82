/*
 * Looks cameras up by id (impl.CameraRepository).
 */
package camerabase;

import impl.CameraInternal;

public interface CameraRegistry {
    /**
     * The camera with that id; an unknown id throws IllegalArgumentException.
     */
    CameraInternal getCamera(String cameraId);
}
