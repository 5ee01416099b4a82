/*
 * The camera runtime's device-orientation listener, its rotation listeners and the display rotation
 * (a Surface.ROTATION_* value, -1 when unknown); the camera shutdown disables the listener, clears
 * the listeners and resets the rotation.
 */
package core;

import android.content.Context;
import android.view.OrientationEventListener;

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
            }
        };
    }
}
