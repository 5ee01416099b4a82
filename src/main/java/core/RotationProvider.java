/*
 * Follows the device orientation and tells its listeners the matching display rotation (a
 * Surface.ROTATION_* value) on their executors; rotation is -1 until the first reading.
 */
package core;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class RotationProvider {
    public final Object lock = new Object();
    public final Map<IntConsumer, Executor> listeners = new HashMap<>();
    public int rotation = -1;
    public final OrientationEventListener orientationListener;

    public RotationProvider(Context context) {
        this.orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int newRotation = orientation >= 315 || orientation < 45 ? Surface.ROTATION_0
                        : orientation >= 225 ? Surface.ROTATION_90
                        : orientation >= 135 ? Surface.ROTATION_180 : Surface.ROTATION_270;
                synchronized (lock) {
                    if (rotation == newRotation) {
                        return;
                    }
                    rotation = newRotation;
                    for (Map.Entry<IntConsumer, Executor> entry : listeners.entrySet()) {
                        entry.getValue().execute(() -> entry.getKey().accept(newRotation));
                    }
                }
            }
        };
    }
}
