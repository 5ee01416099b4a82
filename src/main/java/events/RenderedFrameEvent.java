/*
 * Tells an analytics listener that the first frame was rendered to output at renderTimeMs.
 */
package events;

import analytics.EventCollector;
import analytics.EventContext;

import androidx.media3.common.util.ListenerSet;

/**
 * Holds the context, output and render time fixed from construction, so each listener it is
 * invoked with through a ListenerSet gets onRenderedFirstFrame with those same three values.
 */
public final class RenderedFrameEvent implements ListenerSet.Event<EventCollector.Listener> {
    public final EventContext context;
    public final Object output;
    public final long renderTimeMs;

    public RenderedFrameEvent(EventContext context, Object output, long renderTimeMs) {
        this.context = context;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void invoke(EventCollector.Listener listener) {
        listener.onRenderedFirstFrame(context, output, renderTimeMs);
    }
}
