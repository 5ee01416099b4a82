/*
 * An analytics event that carries nothing (it is sent when a renderer became ready or stopped being
 * ready); listeners learn of it through the flag it is sent under.
 */
package analytics;

import androidx.media3.common.util.ListenerSet;

public final class CollectorEvent implements ListenerSet.Event<EventCollector.Listener> {
    public CollectorEvent(int kind) {
    }

    @Override
    public void invoke(EventCollector.Listener listener) {
    }
}
