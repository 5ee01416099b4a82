/*
 * Whether a set of stream configurations can run as one session: they can when every template
 * value that they set (-1 sets none) is the same one. template holds that value, -1 when none.
 */
package surfaces;

import java.util.Collection;

public final class SupportResult {
    public final int template;
    private final boolean supported;

    public SupportResult(Collection<StreamConfig> configs) {
        int template = -1;
        boolean supported = true;
        for (StreamConfig config : configs) {
            int value = config.targetSpec == null ? -1 : config.targetSpec.value;
            if (value != -1) {
                supported &= template == -1 || template == value;
                template = value;
            }
        }
        this.template = template;
        this.supported = supported;
    }

    public boolean isSupported() {
        return supported;
    }
}
