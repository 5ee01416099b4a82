/*
 * What the runtime knows of a camera: its id.
 */
package camerabase;

public interface CameraInfoBase {
    String getCameraId();
}
