/*
 * The camera runtime's device-orientation listener, with the listeners told of rotation changes
 * (on their executors) and the last display rotation (a Surface.ROTATION_* value); rotation is -1
 * until the first reading.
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
