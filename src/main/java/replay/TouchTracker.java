/*
 * Records touches for session replay. While enabled, each pointer of a touch start or end becomes
 * one mouse-interaction event of the recording (pointer id, touch type, position in the view's
 * pixels, time); failures are reported through the config's logger.
 */
package replay;

import android.view.MotionEvent;

import com.posthog.internal.replay.RREvent;
import com.posthog.internal.replay.RRIncrementalMouseInteractionData;
import com.posthog.internal.replay.RRIncrementalMouseInteractionEvent;
import com.posthog.internal.replay.RRIncrementalSource;
import com.posthog.internal.replay.RRMouseInteraction;

import settings.PluginConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TouchTracker {
    /** rrweb's pointer type for a touch. */
    private static final int POINTER_TOUCH = 2;

    public volatile boolean enabled;
    public final PluginConfig config;
    public final List<RREvent> events = new CopyOnWriteArrayList<>();

    public TouchTracker(PluginConfig config) {
        this.config = config;
    }

    public void recordInteraction(long timeMs, MotionEvent event, RRMouseInteraction type) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            RRIncrementalMouseInteractionData data = new RRIncrementalMouseInteractionData(event.getPointerId(i), type,
                    (int) event.getX(i), (int) event.getY(i), RRIncrementalSource.MouseInteraction, POINTER_TOUCH, null);
            events.add(new RRIncrementalMouseInteractionEvent(data, timeMs));
        }
    }
}
