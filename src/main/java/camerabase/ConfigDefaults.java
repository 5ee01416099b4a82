/*
 * Camera configs used when the app gives none.
 */
package camerabase;

import java.util.Collections;
import java.util.Map;

public final class ConfigDefaults {
    /** The default camera config: no options set. */
    public static final Map<String, Object> defaultConfig = Collections.emptyMap();

    private ConfigDefaults() {
    }
}
