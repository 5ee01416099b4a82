/*
 * Camera ids as log messages show them.
 */
package camerameta;

public final class CameraIds {
    private CameraIds() {
    }

    /**
     * "CameraId-" followed by the id.
     */
    public static String describe(String cameraId) {
        return "CameraId-" + cameraId;
    }
}
