/*
 * A camera's info as seen through a camera config: applyConfig changes the config it is seen
 * through.
 */
package camerabase;

import java.util.Map;

public final class ScopedCameraInfo {
    public final CameraInfoBase info;
    public Map<String, Object> config;

    public ScopedCameraInfo(CameraInfoBase info, Map<String, Object> config) {
        this.info = info;
        this.config = config;
    }

    public void applyConfig(Map<String, Object> config) {
        this.config = config;
    }
}
