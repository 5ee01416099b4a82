/*
 * An analytics event that carries nothing but its kind (3: a renderer became ready or stopped being
 * ready); listeners learn of it through the flag it is sent under.
 */
package analytics;

import androidx.media3.common.util.ListenerSet;

public final class CollectorEvent implements ListenerSet.Event<EventCollector.Listener> {
    public final int kind;

    public CollectorEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(EventCollector.Listener listener) {
    }
}
