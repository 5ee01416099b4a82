/*
 * Defers one of four callbacks that each need a target, a data object and a long, with kind
 * choosing how those are cast and used. The four are capture sequence completion, a capture
 * timestamp, a player rendered-frame event, and recording a touch for session replay.
 */
package app.tasks;

import android.hardware.camera2.CameraCaptureSession;
import android.view.MotionEvent;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.PlayerImpl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import analytics.EventCollector;
import analytics.EventContext;
import camera.CaptureListener;
import camera.CaptureRequestData;
import events.RenderedFrameEvent;
import app.dispatch2.ActionDispatcher;
import replay.TouchTracker;
import session.CaptureCallbackWrapper;
import video.PlayerVideoListener;

import com.posthog.internal.replay.RRMouseInteraction;

public final class ClickTouchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final long timestampNs;

    public ClickTouchRunnable(Object target, Object data, long timestampNs, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.timestampNs = timestampNs;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CaptureCallbackWrapper) this.target).callback.onCaptureSequenceCompleted((CameraCaptureSession) this.data, -1, this.timestampNs);
                return;
            case 1:
                CaptureListener listener = (CaptureListener) this.target;
                CaptureRequestData request = (CaptureRequestData) this.data;
                long timestampNs = this.timestampNs;
                listener.onCaptureTimestamp(request, timestampNs);
                return;
            case 2:
                PlayerVideoListener videoListener = (PlayerVideoListener) this.target;
                PlayerImpl player = videoListener.owner.player;
                EventCollector collector = player.analyticsCollector;
                EventContext eventContext = collector.currentEventContext();
                long frameTime = this.timestampNs;
                Object output = this.data;
                collector.sendEvent(eventContext, AnalyticsListener.EVENT_RENDERED_FIRST_FRAME, new RenderedFrameEvent(eventContext, output, frameTime));
                // The follow-up notification fires only when the rendered output is the player's
                // current video output, compared by identity.
                if (player.videoOutput == output) {
                    ActionDispatcher event = new ActionDispatcher(22);
                    player.listeners.sendEvent(Player.EVENT_RENDERED_FIRST_FRAME, event);
                }
                return;
            default:
                TouchTracker tracker = (TouchTracker) this.target;
                MotionEvent motionEvent = (MotionEvent) this.data;
                long eventTime = this.timestampNs;
                try {
                    if (tracker.enabled) {
                        // The mask strips the pointer index. Only ACTION_DOWN and ACTION_UP are
                        // recorded, as touch start and touch end, and only while tracking is
                        // enabled.
                        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
                        if (action == MotionEvent.ACTION_DOWN) {
                            tracker.recordInteraction(eventTime, motionEvent, RRMouseInteraction.TouchStart);
                        } else if (action == MotionEvent.ACTION_UP) {
                            tracker.recordInteraction(eventTime, motionEvent, RRMouseInteraction.TouchEnd);
                        }
                    }
                } catch (Throwable th) {
                    // Failures are logged, not rethrown. If logging itself fails, the event is
                    // recycled and that logging error propagates.
                    try {
                        tracker.config.logger.log("Executor#OnTouchEventListener " + motionEvent + " failed: " + th + ".");
                    } catch (Throwable th2) {
                        motionEvent.recycle();
                        throw th2;
                    }
                }
                // The runnable owns the MotionEvent and recycles it on every path, so the event
                // must not be used after this task runs.
                motionEvent.recycle();
                return;
        }
    }
}
