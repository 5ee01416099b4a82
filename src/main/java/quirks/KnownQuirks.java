/*
 * Looks up the device quirks the camera library knows for this device.
 */
package quirks;

import androidx.camera.camera2.compat.quirk.DeviceQuirks;
import androidx.camera.core.impl.Quirk;

public final class KnownQuirks {
    private KnownQuirks() {
    }

    /**
     * The quirk of that class when this device has it, else null.
     */
    public static <T extends Quirk> T find(Class<T> quirkClass) {
        return DeviceQuirks.INSTANCE.get(quirkClass);
    }
}
