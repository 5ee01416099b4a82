/*
 * Looks up the device quirks the camera library knows for this device. The quirks are loaded on
 * first use, with the quirk settings the app has set (QuirkSettingsHolder).
 */
package quirks;

import androidx.camera.camera2.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.compat.quirk.DeviceQuirksLoader;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;

public final class KnownQuirks {
    private KnownQuirks() {
    }

    /**
     * The quirk of that class when this device has it, else null.
     */
    public static <T extends Quirk> T find(Class<T> quirkClass) {
        synchronized (KnownQuirks.class) {
            if (DeviceQuirks.all == null) {
                DeviceQuirks.all = new Quirks(DeviceQuirksLoader.INSTANCE.loadQuirks(QuirkSettingsHolder.instance().get()));
            }
        }
        return DeviceQuirks.INSTANCE.get(quirkClass);
    }
}
