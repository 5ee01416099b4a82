/*
 * The camera2 characteristics of the camera with cameraId.
 */
package characteristics;

import android.hardware.camera2.CameraCharacteristics;

import camerameta.CameraMetadataSource;

public class CharacteristicsMetadata implements CameraMetadataSource {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CharacteristicsMetadata(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    /**
     * The value of the key, or null when the camera does not report it.
     */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return this.characteristics.get(key);
    }
}
