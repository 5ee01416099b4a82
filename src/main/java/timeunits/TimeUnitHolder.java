/*
 * A duration unit that CameraUtils.convertTimeUnit converts between through its TimeUnit.
 */
package timeunits;

import java.util.concurrent.TimeUnit;

public final class TimeUnitHolder {
    public final TimeUnit timeUnit;

    public TimeUnitHolder(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
