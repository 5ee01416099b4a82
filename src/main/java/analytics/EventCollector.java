/*
 * Collects a player's events for analytics: each event gets the context it happened in and goes to
 * every analytics listener under its event flag.
 */
package analytics;

import androidx.media3.common.util.ListenerSet;

public final class EventCollector {
    /* An analytics listener; every method does nothing unless overridden. */
    public interface Listener {
        default void onRenderedFirstFrame(EventContext context, Object output, long renderTimeMs) {
        }
    }

    public final ListenerSet<Listener> listeners;

    public EventCollector(ListenerSet<Listener> listeners) {
        this.listeners = listeners;
    }

    public EventContext currentEventContext() {
        return new EventContext();
    }

    // The event already holds the context that it reports.
    public void sendEvent(EventContext context, int eventFlag, ListenerSet.Event<Listener> event) {
        listeners.sendEvent(eventFlag, event);
    }
}
